/*
 * Shows the quick-handle entry at the top of the chat list, with text, colour, background and
 * click target chosen by role and contact counts. The layout is inflated once, and refreshStatus
 * recomputes everything from ContactManager and ContactListManager. That happens at construction
 * and whenever refresh is called; nothing else here updates it. A boss with any contact at
 * fridendStage 2 gets a recent-contacts entry, another boss gets the resume list when contacts
 * exist, and a geek gets the job list or, with no contacts, a toast prompt.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.QuickHandleJobListActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleResumeListActivity;
import com.mitera.bradelia.module.contacts.activity.RecentContactActivity;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

/**
 * F2 快速处理-状态碎片
 */
public class F2QuickHandlerStatusView extends LinearLayout {

    private View noneReadView;
    private MTextView contentView;

    public F2QuickHandlerStatusView(Context context) {
        super(context);
        initView(context);
    }

    public F2QuickHandlerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public F2QuickHandlerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        // 界面
        inflateLayout(context);

        // 状态
        refreshStatus();
    }


    /**
     * 创建布局
     */
    private void inflateLayout(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.view_quick_handler_status, null);
        contentView = content.findViewById(R.id.mContent);
        noneReadView = content.findViewById(R.id.mNoneRead);
        addView(content);
    }


    /**
     * 是否存在 fridendStage 为 2 的联系人
     */
    private boolean hasUnhandledContact() {
        for (ContactBean itemData : ContactManager.getInstance().getSortedContacts()) {
            // Null entries are skipped, and the scan stops at the first contact whose fridendStage
            // is 2.
            if (itemData != null && itemData.fridendStage == 2) return true;
        }
        return false;
    }

    /**
     * 最近沟通的提示文案
     */
    private String getRecentText() {
        int phaseTwoUnread = ContactManager.getInstance().countStageTwoUnread();
        // Formatted text is returned only when countStageTwoUnread is above zero.
        return phaseTwoUnread > 0 ? StringUtils2.format("", new String[]{}) : "";
    }


    private void refreshStatus() {
        // Reset on every pass, so the none-read marker can only appear in the boss branch below
        // when the contact total is above zero.
        noneReadView.setVisibility(GONE);

        if (UserManager.isBoss()) {
            setVisibility(VISIBLE);

            contentView.setVisibility(VISIBLE);
            if (hasUnhandledContact()) {
                contentView.setText(getRecentText());
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                contentView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecentContactActivity.start(getContext());
                        AnalyticsTracker.create().setAction("f2-chat-recent-click").send();
                    }
                });

            } else {
                // With a total of zero, both the content and the none-read marker are GONE, so the
                // strip shows nothing for this boss.
                int total = ContactListManager.getInstance().getContactTotal();

                contentView.setText("");
                contentView.setVisibility(total > 0 ? VISIBLE : GONE);
                noneReadView.setVisibility(total > 0 ? VISIBLE : GONE);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuickHandleResumeListActivity.start(getContext());
                        // The unread count is read at click time, not at refresh time.
                        reportQuickProcess(ContactManager.getInstance().countUnreadNormal());
                    }
                });
                contentView.setVisibility(total > 0 ? VISIBLE : GONE);
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                contentView.setBackgroundResource(R.drawable.bg_green_empty_corner);
            }
        } else if (UserManager.isGeek()) {
            // A role that is neither boss nor geek changes nothing here except hiding the
            // none-read marker.
            setVisibility(VISIBLE);
            int count = ContactListManager.getInstance().getContactTotal();
            if (count > 0) {
                contentView.setText(StringUtils2.format("", new String[]{}));
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                contentView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count reported here was captured by the last refresh, not recounted
                        // at click time.
                        reportQuickProcess(count);
                        QuickHandleJobListActivity.start(getContext());
                    }
                });

            } else {
                contentView.setText("");
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
                contentView.setBackgroundResource(R.drawable.bg_gray_empty_corner1);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.ss(R.string.fast_handle_empty_boss_prompt);
                    }
                });
            }
        }
    }

    private void reportQuickProcess(int totalCount) {
        AnalyticsTracker.create()
                .setAction("quick-process-click")
                .put("", String.valueOf(totalCount))
                .put("", "1")
                .put("", System.currentTimeMillis() + ".quick-process-name-card-list")
                .send();

    }

    /*
     * 刷新状态
     */
    public void refresh() {
        refreshStatus();
    }
}
