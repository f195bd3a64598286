/*
 * Builds rows that pair a candidate's resume card with the latest chat from the matching contact,
 * both taken from a QuickHandleBean. The holder fills the card, the last message text, a time
 * label from formatLastChatTime and an unread-count dot. Tapping the message text passes the
 * contact and the resume's friendSource to OnResumeClickListener. Views are looked up once in the
 * holder constructor and kept in the row's tag.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.main.views.card.GeekQuickHandleCardView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.lordera.ui.DotUtils;

import java.util.List;

public class QuickHandleResumeAdapter extends LBaseAdapter {

    private Activity activity;
    /**
     * Set only in the constructor and may be null; it is checked again on each click.
     */
    private OnResumeClickListener listener;

    public QuickHandleResumeAdapter(Activity activity, List<QuickHandleBean> dataList, OnResumeClickListener listener) {
        super(activity, dataList);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindQuickResumeView(position, convertView, (QuickHandleBean) item, inflater);
    }

    public View bindQuickResumeView(int position, View convertView, final QuickHandleBean item, LayoutInflater inflater) {
        QuickResumeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_quick_handle_resume, null);
            holder = new QuickResumeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuickResumeViewHolder) convertView.getTag();
        }
        holder.bindData(activity, item);
        // Re-set on every bind so that the closure refers to the item now shown in a recycled row.
        holder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ContactBean contactBean = item.contactBean;
                // With no resume attached, friendSource falls back to 0.
                int friendSource = item.resumeBean != null ? item.resumeBean.friendSource : 0;
                // Without a listener or a contact the tap does nothing.
                if (listener != null && contactBean != null) {
                    listener.onResumeClick(contactBean, friendSource);
                }
            }
        });
        return convertView;
    }

    static class QuickResumeViewHolder {

        GeekQuickHandleCardView resumeCardView;
        ConstraintLayout messageContainer;
        MTextView messageTime;
        MTextView messageText;
        MTextView unreadCountView;

        public QuickResumeViewHolder(View convertView) {
            resumeCardView = convertView.findViewById(R.id.geek_card_view);
            messageContainer = convertView.findViewById(R.id.cl_contact_message);
            messageTime = convertView.findViewById(R.id.tv_contact_message_time);
            messageText = convertView.findViewById(R.id.tv_contact_message);
            unreadCountView = convertView.findViewById(R.id.tv_contact_message_count);
        }

        public void bindData(Activity activity, QuickHandleBean handleBean) {
            // All three parts are required. If any is missing the row keeps whatever it showed
            // before.
            if (handleBean == null || handleBean.resumeBean == null || handleBean.contactBean == null) {
                return;
            }
            resumeCardView.setData(handleBean.resumeBean);

            ContactBean contactBean = handleBean.contactBean;
            String chatTimeStr = formatLastChatTime(contactBean);
            // Made visible on every bind so a reused row always shows its message text.
            messageText.setVisibility(View.VISIBLE);
            messageTime.setText(chatTimeStr, View.GONE);
            messageText.setText(contactBean.lastChatText);
            int unreadCount = contactBean.noneReadCount;
            DotUtils.showCountDot(activity, unreadCountView, unreadCount);
        }
    }

    public interface OnResumeClickListener {

        void onResumeClick(ContactBean contactBean, int friendSource);
    }

    /**
     * Prefers lastChatTime and falls back to updateTime; values of 0 or below count as absent and
     * produce an empty string. A usable time is shown with pattern "HH:mm" when LDate.isToday
     * holds, as "昨天" when LDate.isYesterday holds, and otherwise with pattern "M月d日".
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
}
