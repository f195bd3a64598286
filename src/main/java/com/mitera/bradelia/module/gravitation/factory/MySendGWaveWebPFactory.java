/*
 * Builds chat rows for animated WebP emotion messages that the logged-in user sent. accepts
 * decides whether a ChatBean belongs here, and createHolder inflates the row and wraps it in a
 * holder. On each bind the holder fills in the avatar, the send-status icon, the animated emotion
 * and the time separator. The failed-click listener given to the constructor is shared by every
 * holder this factory creates, and a tap on a row's status icon passes that row's message to it.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * 文件描述: 自己发送的WebP格式的表情
 */

public class MySendGWaveWebPFactory implements ChatViewFactory<ChatBean> {

    /**
     * Can be null; holders check it before calling.
     */
    private FailedClickListener actionListener;

    public MySendGWaveWebPFactory(FailedClickListener actionListener) {
        this.actionListener = actionListener;
    }


    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // All four checks must pass: message type 1, template 1, a sender id equal to the
        // logged-in uid, and text that EmotionManager knows as an emotion. A sticker sent by
        // another user, or text that is not a known emotion, is left to other factories.
        return chatBean.message.messageBody.type == 1
                && chatBean.message.messageBody.templateId == 1
                && chatBean.message.fromUser.id == UserManager.getUid()
                && EmotionManager.getInstance().hasEmotion(chatBean.message.messageBody.text);
    }

    @Override
    public BaseChatGroupHolder<ChatBean> createHolder(Context context) {
        // The inflated row and the views found in it are reused on every later bind of this
        // holder.
        return new MySendWebPHolder(context, LayoutInflater.from(context).inflate(R.layout.item_contact_my_webp_wave, null), actionListener);
    }

    private static class MySendWebPHolder extends BaseChatGroupHolder<ChatBean> {
        private FailedClickListener actionListener;

        private SimpleDraweeView avatarView;
        private SimpleDraweeView webpView;
        private ImageView statusView;
        private MTextView timeView;

        public MySendWebPHolder(Context context, View convertView, FailedClickListener actionListener) {
            super(context, convertView);
            this.actionListener = actionListener;
            // Views are looked up once here, so bind only updates their contents.
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            webpView = (SimpleDraweeView) convertView.findViewById(R.id.mWebP);
            statusView = (ImageView) convertView.findViewById(R.id.iv_content_status);
            timeView = (MTextView) convertView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(final ChatBean lastMessage, final ChatBean currentMessage, int position) {
            // Runs before the status icon is bound below, so the icon reads the status after this
            // call.
            ChatMessageUtils.markTimedOutMessage(currentMessage);

            // bind headImg
            GroupUserCardBean groupBean = GroupDataManager.getInstance().getGroupUserCard();
            // The group name-card avatar takes priority, and the login user's own avatar is used
            // only when no card exists.
            if (groupBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(groupBean.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
            }

            // bind send status
            ChatMessageUtils.updateSendStatusHidden(statusView, currentMessage.status);
            // A new listener is set on every bind, so a recycled row reports the message it
            // currently shows, not an earlier one.
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onFailedClickListener(currentMessage);
                    }
                }
            });

            // bind WebP
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                    setUri(StringUtils2.getResourceUri(EmotionManager.getInstance().getEmotionCount(currentMessage.message.messageBody.text))).
                    setAutoPlayAnimations(true).build();
            // The emotion text is mapped through getEmotionCount to a resource URI, and the
            // animation starts by itself once it loads.
            webpView.setController(controller);

            // 时间
            ChatMessageUtils.showTimeSeparator(timeView, lastMessage, currentMessage);
        }
    }

}
