/*
 * Renders plain text messages with templateId 1 from other users. bind sets the avatar, puts the
 * text into a GestureMTextView and wires its callback. A text click routes the message to
 * ProtocolHandler when it has the in-app link prefix, a touch goes to ChatMessageMenu, and cancel
 * does nothing. Avatar taps go through onAvatarClick to the AvatarClickListener.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.ChatMessageMenu;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;

public class FriendSendGWaveTextFactory implements ChatViewFactory<ChatBean> {

    private AvatarClickListener listener;

    public FriendSendGWaveTextFactory(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean chatBean) {
        // Only templateId 1 matches. Templates 2 and 3 of the same type go to
        // CenterGrayGWaveTextFactory.
        return chatBean.message.messageBody.type == 1
                && chatBean.message.messageBody.templateId == 1
                && chatBean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendTextHolder(context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_text_wave_chat, null), listener);
    }

    private static class FriendSendTextHolder extends BaseChatGroupHolder<ChatBean> {

        private SimpleDraweeView avatarView;
        private GestureMTextView contentView;
        private MTextView timeView;
        private AvatarClickListener avatarListener;

        public FriendSendTextHolder(Context context, View itemView, AvatarClickListener listener) {
            super(context, itemView);

            this.avatarListener = listener;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.tv_content_text);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(final ChatBean preChatBean, final ChatBean chatBean, int position) {
            GroupMemberBean member = GroupDataManager.getInstance().getMember(chatBean.toUserId, chatBean.fromUserId);

            if (member != null) {
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
            }

            contentView.setContentText(chatBean.message.messageBody.text);
            contentView.setCallback(new GestureMTextView.GestureCallback() {
                @Override
                public void onTextClick(String text) {
                    // Only in-app protocol links are handled
                    if (chatBean.message.messageBody.text.startsWith("bosszp://")) {
                        // The whole message text, not a clicked substring, is given to
                        // ProtocolHandler. Because only the prefix is checked, text that contains
                        // a link later on is ignored.
                        ProtocolHandler userSchedule = new ProtocolHandler(context, chatBean.message.messageBody.text);
                        userSchedule.handle();
                    }
                }

                @Override
                public void onTextTouch(MotionEvent motionEvent) {
                    // A new ChatMessageMenu is built for each touch event, around this chatBean
                    // and the holder's context.
                    ChatMessageMenu utils = new ChatMessageMenu(chatBean, context);
                    utils.handleTouch(motionEvent);
                }

                @Override
                public void onCancel() {

                }
            });

            // The lambda captures the chatBean from this bind, so a recycled holder reports the
            // item it was bound to last.
            avatarView.setOnClickListener((view) -> onAvatarClick(chatBean, view));

            ChatMessageUtils.showTimeSeparator(timeView, preChatBean, chatBean);
        }

        /**
         * If the factory was built with a null listener, avatar taps do nothing.
         */
        private void onAvatarClick(ChatBean chatBean, View view) {
            if (avatarListener != null) {
                avatarListener.onAvatarClickListener(chatBean);
            }
        }
    }
}
