/*
 * Renders group chat rows for messages with body type 1 and templateId 1 sent by anyone but the
 * logged-in user, showing the body text with emoticons. bind sets the sender's avatar, name, admin
 * badge and time label. When the text passes the link check, the text gets a click that passes it
 * to ProtocolHandler, and non-empty text also gets a long press that copies it.
 * FriendSendWebPFactory accepts a subset of these same messages, so which holder a message gets
 * depends on the order in which the factories are asked.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.CopyLongClickListener;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.utils.CommonUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendSendTextFactory implements ChatViewFactory<ChatBean> {
    /**
     * Handed to every holder, which passes it to setNameClickAction.
     */
    private NameIdListener listener;

    public FriendSendTextFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean data) {
        // All three conditions must hold. Unlike FriendSendWebPFactory, there is no emotion check
        // here.
        return data.message.messageBody.type == 1
                && data.message.messageBody.templateId == 1
                && data.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendTextHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_text_group_chat, null));
    }

    private static class FriendSendTextHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener listener;
        private SimpleDraweeView avatarView;
        private MTextView contentView, nameView, timeView;


        public FriendSendTextHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            contentView = (MTextView) itemView.findViewById(R.id.tv_content_text);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
        }


        @Override
        public void bind(ChatBean mCurrData, final ChatBean data, int position) {
            // Looked up by toUserId and fromUserId. Without a cached member, the name comes from
            // message.fromUser instead.
            GroupMemberBean bean = GroupDataManager.getInstance().getMember(data.toUserId, data.fromUserId);
            if (bean != null) {
                avatarView.setImageURI(CommonUtils.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, bean.name, data.fromUserId);
            } else {
                avatarView.setImageURI(CommonUtils.toUri(""));
                nameView.setText(data.message.fromUser.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, data.message.fromUser.name, data.fromUserId);
            }

            // setEmoticonText receives the raw text. The click and long-press checks below read
            // the same raw field, not what the view shows.
            ChatMessageUtils.setEmoticonText(context, contentView, data.message.messageBody.text);
            // The null check comes first, so neither startsWith nor LText.isWebSite is called on
            // null text.
            if (data.message.messageBody.text != null
                    && (data.message.messageBody.text.startsWith("") || LText.isWebSite(data.message.messageBody.text))) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(context, data.message.messageBody.text).handle();
                    }
                });
            } else {
                // Clearing the listener matters because holders are reused. Without it, a plain
                // text row could keep the link click of an earlier message.
                contentView.setOnClickListener(null);
            }
            // The copy long press is attached only when LText.empty reports the text as not empty.
            // The text it copies is captured at bind time.
            if (!LText.empty(data.message.messageBody.text)) {
                contentView.setOnLongClickListener(new CopyLongClickListener(context, "", data.message.messageBody.text));
            }
            GroupViewHelper.setUserCardClickAction(context, avatarView, data.toUserId, data.fromUserId);
            // Resource id 0 clears the left drawable, so a row reused from an admin's message
            // loses the badge.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(data.toUserId, data.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);
            // Both mCurrData and this message go to showTimeSeparator, which decides what timeView
            // shows.
            ChatMessageUtils.showTimeSeparator(timeView, mCurrData, data);
        }
    }
}
