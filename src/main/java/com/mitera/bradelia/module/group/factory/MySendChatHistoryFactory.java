/*
 * Builds the chat-list row for a body type 22 message sent by the current user, drawn as a
 * chat-history card with a title, up to three record lines and a footer from the message's
 * ChatShareBean. It uses the same card layout and view ids as MyInterviewShareFactory. bind()
 * looks up the sender in GroupDataManager for avatar and name, marks group admins, and makes a tap
 * on the row open the bean's URL through ProtocolHandler.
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
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

public class MySendChatHistoryFactory implements ChatViewFactory<ChatBean> {

    /**
     * Passed to every holder; GroupViewHelper uses it for the avatar's name and ID action.
     */
    private NameIdListener listener;

    public MySendChatHistoryFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // True only for type 22 from the current user; type 22 from another member returns false
        // here.
        return bean.message.messageBody.type == 22
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        MySendChatHistoryViewHolder holder = new MySendChatHistoryViewHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_my_send_chat_history, null));
        return holder;
    }

    private static class MySendChatHistoryViewHolder extends BaseChatGroupHolder<ChatBean> {

        private NameIdListener listener;

        // 头像
        private SimpleDraweeView avatarView;

        // 昵称
        private MTextView nameView;

        // 时间
        private MTextView timeView;

        // 标题
        private MTextView chatTitleView;

        // 内容 line1 line2 line3
        private MTextView contentLine1View;
        private MTextView contentLine2View;
        private MTextView contentLine3View;

        // 底部文字
        private MTextView bottomView;

        public MySendChatHistoryViewHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            chatTitleView = (MTextView) itemView.findViewById(R.id.tv_chat_title);
            contentLine1View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line1);
            contentLine2View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line2);
            contentLine3View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line3);
            bottomView = (MTextView) itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(ChatBean pre, ChatBean current, int position) throws ObjectNullPointException {
            // chatShareBean is dereferenced without a null check, so a type 22 message must carry
            // it.
            ChatShareBean chatShareBean = current.message.messageBody.chatShareBean;
            // With no member found, avatar and name keep the values from the view's last bind.
            GroupMemberBean member = GroupDataManager.getInstance().getMember(current.toUserId, current.fromUserId);
            if (member != null) {//什么时候会为null？
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
                nameView.setText(member.name);
                GroupViewHelper.setNameIdClickAction(listener, avatarView, member.name, current.fromUserId);
            }
            chatTitleView.setText(chatShareBean.title);
            bottomView.setText(chatShareBean.bottomText);
            //line 1
            contentLine1View.setText(LList.getElement(chatShareBean.records, 0), View.GONE);
            //line 2
            contentLine2View.setText(LList.getElement(chatShareBean.records, 1), View.GONE);
            //line 3
            contentLine3View.setText(LList.getElement(chatShareBean.records, 2), View.GONE);

            // Runs whether or not a member was found, keyed by toUserId and fromUserId.
            GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, current.fromUserId);
            boolean groupAdmin = GroupAdminUtils.isGroupAdmin(current.toUserId, current.fromUserId);
            // Resource 0 means no drawable, clearing an admin icon from an earlier bind.
            nameView.setCompoundDrawablesWithIntrinsicBounds(groupAdmin ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(timeView, pre, current);

            // Replaced on every bind so a tap opens the URL of the message now bound; unlike the
            // interview card, no analytics event is logged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(context, chatShareBean.url).handle();
                }
            });
        }
    }
}
