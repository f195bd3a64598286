package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.DotUtils;

import java.util.List;

public class QuickHandleJobAdapter extends LBaseAdapter {

    private Activity activity;
    private OnStartChatListener listener;

    public QuickHandleJobAdapter(Activity activity, List<QuickHandleBean> dataList, OnStartChatListener listener) {
        super(activity, dataList);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindQuickJobView(position, convertView, (QuickHandleBean) item, inflater);
    }

    public View bindQuickJobView(int position, View convertView, final QuickHandleBean item, LayoutInflater inflater) {
        QuickJobViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_quick_handle_job, null);
            holder = new QuickJobViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuickJobViewHolder) convertView.getTag();
        }
        holder.bindData(activity, item);

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids default to 0 and "" when contactBean or jobBean is missing, so the
                // listener still fires with partial data.
                if (item == null) {
                    return;
                }
                long friendId = 0;
                String securityId = "";
                if (item.contactBean != null) {
                    friendId = item.contactBean.friendId;
                    securityId = item.contactBean.securityId;
                }

                long jobId = 0;
                long expectId = 0;
                int friendSource = 0;
                if (item.jobBean != null) {
                    jobId = item.jobBean.jobId;
                    expectId = item.jobBean.expectId;
                    friendSource = item.jobBean.friendSource;
                }

                if (listener != null) {
                    listener.onStartChat(friendId, securityId, jobId, expectId, friendSource);
                }
            }
        });
        return convertView;
    }

    static class QuickJobViewHolder {
        JobCardView jobCardView;

        ConstraintLayout messageContainer;
        MTextView messageTime;
        MTextView messageText;
        MTextView unreadCountView;

        public QuickJobViewHolder(View convertView) {
            jobCardView = convertView.findViewById(R.id.job_card_view);
            jobCardView.init();

            messageContainer = convertView.findViewById(R.id.cl_contact_message);
            messageTime = convertView.findViewById(R.id.tv_contact_message_time);
            messageText = convertView.findViewById(R.id.tv_contact_message);
            unreadCountView = convertView.findViewById(R.id.tv_contact_message_count);
        }

        public void bindData(Activity activity, QuickHandleBean handleBean) {
            // Binding is skipped unless the job and the contact are both present, so a recycled
            // row keeps its old values in that case.
            if (handleBean == null || handleBean.jobBean == null || handleBean.contactBean == null) {
                return;
            }
            jobCardView.setJobQuickHandle(handleBean.jobBean);

            ContactBean contactBean = handleBean.contactBean;

            String chatTimeStr = formatLastChatTime(contactBean);
            messageTime.setText(chatTimeStr, View.GONE);

            messageText.setText(contactBean.lastChatText);
            // The message strip is hidden when there is no last chat text, and that also hides the
            // click target.
            messageContainer.setVisibility(LText.empty(contactBean.lastChatText) ? View.GONE : View.VISIBLE);
            int unreadCount = contactBean.noneReadCount;
            DotUtils.showCountDot(activity, unreadCountView, unreadCount);
        }
    }

    /**
     * Prefers lastChatTime and falls back to updateTime, both only when > 0. It gives "HH:mm" for
     * today, "昨天" for yesterday, otherwise "M月d日", and "" when neither time is set. An empty
     * result makes messageTime GONE.
     */
    private static String formatLastChatTime(ContactBean contactBean) {
        long lastChatTime = 0;
        if (contactBean.lastChatTime > 0) {
            lastChatTime = contactBean.lastChatTime;
        } else if (contactBean.updateTime > 0) {
            lastChatTime = contactBean.updateTime;
        }
        String chatTimeStr = "";
        if (lastChatTime > 0) {
            if (LDate.isToday(lastChatTime)) {
                chatTimeStr = LDate.getDate(lastChatTime, "HH:mm");
            } else if (LDate.isYesterday(lastChatTime)) {
                chatTimeStr = "昨天";
            } else {
                chatTimeStr = LDate.getDate(lastChatTime, "M月d日");
            }
        }
        return chatTimeStr;
    }

    public interface OnStartChatListener {
        void onStartChat(long friendId, String securityId, long jobId, long expectId, int friendSource);
    }

}
