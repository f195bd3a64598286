/*
 * Renders group chat rows for messages with body type 1 and templateId 1 from anyone but the
 * logged-in user, but only when EmotionManager recognises the text as an emotion. The emotion is
 * shown as an auto-playing image instead of text. Every message this factory accepts also
 * satisfies FriendSendTextFactory.accepts, so it only takes effect if it is asked before that
 * factory. bind fills the sender's avatar, name, admin badge and time label, then builds a new
 * Fresco controller for the image.
 */
package com.mitera.bradelia.module.group.factory;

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
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.utils.CommonUtils;
import com.mitera.bradelia.views.MTextView;

public class FriendSendWebPFactory implements ChatViewFactory<ChatBean> {

    /**
     * Passed to each holder, which uses it for setNameClickAction.
     */
    private NameIdListener listener;

    public FriendSendWebPFactory(NameIdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean data) {
        // The emotion lookup comes last, so it runs only for type 1, template 1 messages from
        // other users.
        return data.message.messageBody.type == 1
                && data.message.messageBody.templateId == 1
                && data.message.fromUser.id != UserManager.getUid()
                && EmotionManager.getInstance().hasEmotion(data.message.messageBody.text);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendWebPHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_webp_group_chat, null));
    }

    private static class FriendSendWebPHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener listener;
        private SimpleDraweeView avatarView, webpView;
        private MTextView nameView, timeView;


        public FriendSendWebPHolder(NameIdListener listener, Context context, View itemView) {
            super(context, itemView);
            this.listener = listener;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            webpView = (SimpleDraweeView) itemView.findViewById(R.id.mWebP);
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
            GroupViewHelper.setUserCardClickAction(context, avatarView, data.toUserId, data.fromUserId);
            // Resource id 0 clears the left drawable, so a row reused from an admin's message
            // loses the badge.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(data.toUserId, data.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);
            ChatMessageUtils.showTimeSeparator(timeView, mCurrData, data);

            // The int that getEmotionCount returns for this text is stored as resId and passed to
            // CommonUtils.toUri as the image source.
            int resId = EmotionManager.getInstance().getEmotionCount(data.message.messageBody.text);
            // setAutoPlayAnimations(true) makes an animated image start playing once loaded, with
            // no separate start call.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(CommonUtils.toUri(resId))
                    .setAutoPlayAnimations(true)
                    .build();
            // A new controller is set on each bind, replacing the one from the holder's previous
            // message.
            webpView.setController(controller);
        }
    }
}
