/*
 * Draws an animated GIF sent by another group member, shown next to the sender's avatar and name.
 * The factory's accepts takes messages of type 20 whose fromUser is present and is not the current
 * user. createHolder inflates the GIF layout around a holder that shares the NameIdListener. bind
 * plays the image through a Fresco controller and uses the view tag to skip reloading a GIF that
 * is already shown. The avatar and name always come from the group member record, or from the
 * message's sender data when no record exists.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * description: 好友发送gif表情
 */
public class FriendSendGifFactory implements ChatViewFactory<ChatBean> {

    /**
     * Passed to each holder for the name-tap action.
     */
    private NameIdListener groupContext;

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        // The fromUser null check comes first, so the && short-circuit keeps fromUser.id from
        // being read when there is no sender.
        return bean.message.fromUser != null
                && bean.message.fromUser.id != UserManager.getUid()
                && bean.message.messageBody.type == 20;
    }

    public FriendSendGifFactory(NameIdListener groupContext) {
        this.groupContext = groupContext;
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // Inflated with a null parent, so the root element's layout_* attributes are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_friend_send_gif, null);
        return new FriendSendGifViewHolder(context, view, groupContext);
    }

    /**
     * Holds the GIF, avatar and name views; the GIF view's tag records which URL it last loaded.
     */
    public static class FriendSendGifViewHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView gifView;
        private SimpleDraweeView avatarView;
        private MTextView nameView;
        private NameIdListener groupContext;

        public FriendSendGifViewHolder(Context context, View itemView, NameIdListener groupContext) {
            super(context, itemView);
            this.groupContext = groupContext;
            gifView = itemView.findViewById(R.id.iv_gif);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {
            // The URL is read through the whole gifImageBean chain without null checks along the
            // way.
            String imageUrl = bean.message.messageBody.gifImageBean.image.originImage.url;

            //用户名和头像
            GroupViewHelper.setUserCardClickAction(context, avatarView, bean.toUserId, bean.fromUserId);

            // The URL is stored as a tag to skip reloading when the same GIF is rebound. Avatar
            // and name are still refreshed on that path.
            Object oldUrl = gifView.getTag();
            //优化刷新
            if (oldUrl == null || !LText.equal(imageUrl, oldUrl.toString())) {
                // The tag is updated before the controller is built, so the next bind with this
                // URL skips the reload. For example, rebinding the same message leaves the running
                // animation untouched.
                gifView.setTag(imageUrl);

                // setAutoPlayAnimations starts the GIF once it loads. Passing the current
                // controller through setOldController lets Fresco reuse it instead of allocating a
                // new one.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imageUrl))
                        .setAutoPlayAnimations(true)
                        .setOldController(gifView.getController())
                        .build();
                gifView.setController(draweeController);
            }

            // Looked up with the message's toUserId and fromUserId; null falls back to the sender
            // data inside the message.
            GroupMemberBean groupMemberBean = GroupDataManager.getInstance().getMember(bean.toUserId, bean.fromUserId);
            //用户名和头像
            if (groupMemberBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(groupMemberBean.avatarUrl));
                nameView.setText(groupMemberBean.name);

                GroupViewHelper.setNameClickAction(groupContext, avatarView, groupMemberBean.name, bean.fromUserId);
            } else {
                // The cast picks the Uri overload of setImageURI, which would otherwise be
                // ambiguous with the String overload for a bare null.
                avatarView.setImageURI((Uri) null);
                nameView.setText(bean.message.fromUser.name);
                GroupViewHelper.setNameClickAction(groupContext, avatarView, bean.message.fromUser.name, bean.fromUserId);
            }

        }
    }
}
