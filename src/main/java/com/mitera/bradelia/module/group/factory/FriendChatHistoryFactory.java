/*
 * Shows a shared chat-history card sent by another group member. accepts matches body type 22 when
 * the sender id differs from UserManager.getUid(). The factory keeps one NameIdListener and passes
 * it to every holder it creates, where it becomes the avatar's long-click action. bind looks up
 * the sender through GroupDataManager to fill the avatar and name, fills the title, bottom text
 * and up to three record lines from chatShareBean, and makes a tap on the whole item open the
 * share url.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

public class FriendChatHistoryFactory implements ChatViewFactory<ChatBean> {

    /**
     * This listener is shared by all holders this factory creates. It is handed over in
     * createHolder and is not read again afterwards.
     */
    private NameIdListener listener;

    public FriendChatHistoryFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        return bean.message.messageBody.type == 22 && bean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendChatHistoryViewHolder(listener, context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_chat_history, null));
    }

    private static class FriendChatHistoryViewHolder extends BaseChatGroupHolder<ChatBean> {

        private NameIdListener listener;
        private SimpleDraweeView avatar;
        private MTextView name;
        private MTextView title;
        private MTextView bottom;
        private MTextView time;
        private MTextView contentLine1;
        private MTextView contentLine2;
        private MTextView contentLine3;

        public FriendChatHistoryViewHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            name = (MTextView) itemView.findViewById(R.id.tv_name);
            time = (MTextView) itemView.findViewById(R.id.tv_time);
            title = (MTextView) itemView.findViewById(R.id.tv_chat_title);
            contentLine1 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line1);
            contentLine2 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line2);
            contentLine3 = (MTextView) itemView.findViewById(R.id.tv_chat_content_line3);
            bottom = (MTextView) itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {
            final ChatShareBean share = bean.message.messageBody.chatShareBean;

            // The lookup is keyed by toUserId and fromUserId. When it returns null, the avatar,
            // name and long-click action are left unchanged by this bind.
            GroupMemberBean member = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);
            if (member != null) {
                avatar.setImageURI(StringUtils2.toUri(member.avatarUrl));
                name.setText(member.name);
                GroupViewHelper.setLongClickAction(listener, avatar, member.name, bean.fromUserId);
            }
            title.setText(share.title);
            bottom.setText(share.bottomText);
            // Records at indexes 0, 1 and 2 fill the three lines in order. Each line goes through
            // LList.getElement, with View.GONE as MTextView's second setText argument. Records
            // past index 2 are not shown.
            contentLine1.setText(LList.getElement(share.records, 0), View.GONE);
            contentLine2.setText(LList.getElement(share.records, 1), View.GONE);
            contentLine3.setText(LList.getElement(share.records, 2), View.GONE);

            // The avatar gets its own click action here, separate from the item-wide listener that
            // is set below.
            GroupViewHelper.setUserCardClickAction(context, avatar, bean.toUserId, bean.fromUserId);
            // Resource id 0 means no drawable. A sender who is not an admin therefore has any
            // earlier admin icon cleared when the holder is rebound.
            name.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(bean.toUserId, bean.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(time, prevBean, bean);
            // This listener is set on every bind and replaces the previous one, so a reused holder
            // opens the url of the bean bound last. share is final so the anonymous class can
            // capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(context, share.url).handle();
                }
            });
        }
    }

}
