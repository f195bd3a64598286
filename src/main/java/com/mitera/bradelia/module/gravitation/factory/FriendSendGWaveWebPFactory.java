/*
 * Chooses and builds chat rows for animated emotion messages whose sender is not the logged-in
 * user. accepts matches type 1, template 1 messages whose sender id differs from
 * UserManager.getUid() and whose text EmotionManager reports as an emotion. createHolder inflates
 * the WebP row and hands the avatar listener to the holder. bind then fills the sender's avatar,
 * starts the animation and shows the time separator.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class FriendSendGWaveWebPFactory implements ChatViewFactory<ChatBean> {
    private AvatarClickListener listener;

    public FriendSendGWaveWebPFactory(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) {
        // The cheap type, template and sender checks run before the hasEmotion lookup, so it runs
        // only for candidate messages. A null message, body or fromUser throws here before any
        // check can fail.
        return bean.message.messageBody.type == 1
                && bean.message.messageBody.templateId == 1
                && bean.message.fromUser.id != UserManager.getUid()
                && EmotionManager.getInstance().hasEmotion(bean.message.messageBody.text);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendTextHolder(context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_webp_wave_chat, null),
                listener);
    }

    private static class FriendSendTextHolder extends BaseChatGroupHolder<ChatBean> {
        private AvatarClickListener listener;

        private SimpleDraweeView avatarView;
        private SimpleDraweeView webpView;
        private MTextView timeView;

        public FriendSendTextHolder(Context context, View itemView, AvatarClickListener listener) {
            super(context, itemView);

            this.listener = listener;

            avatarView = itemView.findViewById(R.id.iv_avatar);
            webpView = itemView.findViewById(R.id.mWebP);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean, ChatBean bean, int position) {
            // The member is looked up by the message's toUserId and fromUserId. When the lookup
            // fails, the else branch still assigns an avatar URI, so every bind overwrites
            // whatever image a recycled row held.
            GroupMemberBean memberBean = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);
            if (memberBean != null) {
                this.avatarView.setImageURI(StringUtils2.toUri(memberBean.avatarUrl));
            } else {
                this.avatarView.setImageURI(StringUtils2.toUri(""));
            }

            // EmotionManager turns the text into a count, which StringUtils2 turns into a resource
            // URI. A new autoplaying controller is built on every bind, so the animation shown
            // always belongs to the newly bound message.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils2.getResourceUri(EmotionManager.getInstance().getEmotionCount(bean.message.messageBody.text)))
                    .setAutoPlayAnimations(true)
                    .build();
            webpView.setController(controller);

            // The lambda captures this bind's bean, so a recycled row reports the message it
            // currently shows.
            avatarView.setOnClickListener(v -> onAvatarClick(bean, v));

            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);

        }

        private void onAvatarClick(ChatBean bean, View itemView) {
            // Clicks are ignored when the factory was built with a null listener.
            if (listener != null) {
                listener.onAvatarClickListener(bean);
            }
        }
    }
}
