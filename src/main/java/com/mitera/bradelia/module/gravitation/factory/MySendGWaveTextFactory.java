/*
 * Builds chat rows for text messages (type 1, template 1) sent by the logged-in user. bind sets
 * the avatar, the send-status icon and its retry click, then gives the text to a GestureMTextView.
 * That view's callback sends links that pass the prefix check to ProtocolHandler and passes each
 * touch to a ChatMessageMenu built for this message. Emotions are not checked, so an own emotion
 * message is accepted here too, while FriendSendGWaveWebPFactory takes only those from other
 * senders.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.ChatMessageMenu;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;

/*
 * 我发送的文本消息
 */
public class MySendGWaveTextFactory implements ChatViewFactory<ChatBean> {

    private FailedClickListener listener;

    public MySendGWaveTextFactory(FailedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // There is no check on the text, so any own message of this type and template matches,
        // empty text included.
        return bean.message.messageBody.type == 1
                && bean.message.messageBody.templateId == 1
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendTextHolder(context,
                LayoutInflater.from(context).inflate(R.layout.item_contact_my_send_wave_text, null),
                listener);
    }

    private static class MySendTextHolder extends BaseChatGroupHolder<ChatBean> {

        private FailedClickListener listener;

        private SimpleDraweeView avatarView;
        private MTextView timeView;
        private ImageView statusView;
        private GestureMTextView contentView;

        public MySendTextHolder(Context context, View itemView, FailedClickListener listener) {
            super(context, itemView);

            this.listener = listener;

            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.tv_content_text);
            statusView = itemView.findViewById(R.id.iv_content_status);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) {
            // Runs before bean.status is read for the status icon below.
            ChatMessageUtils.markTimedOutMessage(bean);


            // Own messages use the group user card's avatar and fall back to the logged-in user's
            // avatar when there is no card.
            GroupUserCardBean groupUserCardBean = GroupDataManager.getInstance().getGroupUserCard();
            if (groupUserCardBean != null) {
                this.avatarView.setImageURI(StringUtils2.toUri(groupUserCardBean.avatarUrl));
            } else {
                this.avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
            }

            ChatMessageUtils.updateSendStatusHidden(statusView, bean.status);
            // The retry listener is installed on every bind whatever the status and captures this
            // row's bean.
            statusView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFailedClickListener(bean);
                    }
                }
            });

            contentView.setContentText(bean.message.messageBody.text);

            // A new callback is set on each bind and captures this row's bean, so a recycled view
            // never opens the menu for an older message.
            contentView.setCallback(new GestureMTextView.GestureCallback() {
                // Plain taps do nothing, and only link clicks and touch events are handled.
                @Override
                public void onClick() {

                }

                @Override
                public void onLinkClick(String url) {
                    // only in-app protocol links are handled
                    if (url.startsWith("bosszp://")) {
                        // A new handler is made for each qualifying link with the holder's
                        // context.
                        new ProtocolHandler(context, url).handle();
                    }
                }

                @Override
                public void onTouch(MotionEvent event) {
                    // A new ChatMessageMenu is created for every touch event, given this row's
                    // bean and the holder's context.
                    new ChatMessageMenu(bean, context).handleTouch(event);
                }
            });

            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);
        }
    }
}
