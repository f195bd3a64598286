/*
 * Renders group chat rows for messages of body type 3 sent by someone other than the logged-in
 * user, showing the image carried in the message body. accepts makes that choice, and createHolder
 * inflates the row and passes it, with the shared listener and adapter, to a private holder. On
 * each bind the holder resolves the sender through the group member cache and sizes and loads the
 * thumbnail. It also builds the viewer's image list from every item the adapter currently holds,
 * so a tap shows this picture among all others in the chat.
 */
package com.mitera.bradelia.module.group.factory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.listener.ImageClickListener;
import com.mitera.bradelia.module.contacts.common.ChatImageCollector;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.mitera.bradelia.utils.CommonUtils;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;

public class FriendSendPhotoFactory implements ChatViewFactory<ChatBean> {
    /**
     * Passed to every holder, which hands it to GroupViewHelper.setNameClickAction on each bind.
     */
    private NameIdListener listener;
    /**
     * Kept so each holder can read the adapter's full item list when it builds the image list for
     * the viewer.
     */
    private BaseChatGroupAdapter adapter;

    public FriendSendPhotoFactory(NameIdListener listener, BaseChatGroupAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public boolean accepts(ChatBean data) throws ObjectNullPointException {
        // Both parts must hold: a type 3 body, and a sender id that differs from
        // UserManager.getUid(). Messages the current user sent are left to other factories.
        return data.message.messageBody.type == 3
                && data.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // Inflated with a null parent, so the root view's layout_* attributes from the XML are not
        // turned into layout params here.
        return new FriendSendPhotoViewHolder(listener, context,
                LayoutInflater.from(context).inflate(R.layout.view_friend_send_photo_group_chat, null)
                , adapter);
    }


    private static class FriendSendPhotoViewHolder extends BaseChatGroupHolder<ChatBean> {
        private NameIdListener listener;
        private BaseChatGroupAdapter adapter;
        private SimpleDraweeView avatarView, photoView;
        private MTextView nameView, timeView;

        public FriendSendPhotoViewHolder(NameIdListener listener, Context context, View itemView, BaseChatGroupAdapter adapter) {
            super(context, itemView);
            this.listener = listener;
            this.adapter = adapter;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content_photo);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
        }


        @Override
        public void bind(ChatBean mCurrData, final ChatBean data, int position) throws ObjectNullPointException {
            // The member is looked up by the message's toUserId and fromUserId. When the cache has
            // no entry, the else branch falls back to the name carried inside the message.
            GroupMemberBean bean = GroupDataManager.getInstance().getMember(data.toUserId, data.fromUserId);
            if (bean != null) {
                avatarView.setImageURI(CommonUtils.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, bean.name, data.fromUserId);
            } else {
                // Both branches set the avatar, the name and the click action, so a recycled
                // holder never keeps the previous sender's values.
                avatarView.setImageURI(CommonUtils.toUri(""));
                nameView.setText(data.message.fromUser.name);
                GroupViewHelper.setNameClickAction(listener, avatarView, data.message.fromUser.name, data.fromUserId);
            }

            ChatImageBean mImageBean = data.message.messageBody.image;
            // The thumbnail's own width and height go to getImageSize, and the result becomes the
            // view size. Setting it before setImageURI gives the bubble its final size before the
            // picture arrives.
            FileTypeUtils.ImageSize size = FileTypeUtils.getImageSize(mImageBean.tinyImage.width, mImageBean.tinyImage.height);
            // The cast requires the photo view's parent in the layout to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) photoView.getLayoutParams();
            mLayoutParams.width = size.getWidth();
            mLayoutParams.height = size.getHeight();
            photoView.setLayoutParams(mLayoutParams);
            photoView.setImageURI(CommonUtils.toUri(mImageBean.tinyImage.url));

            // chatList starts empty and is passed to collectImages with the adapter's items. The
            // same list and this message then go to getImagePosition, which yields the index
            // handed to ImageClickListener along with the images.
            ArrayList<ChatBean> chatList = new ArrayList<>();
            // This walks all adapter items on every bind, so its cost grows with the number of
            // loaded messages.
            ArrayList<Image> images = ChatImageCollector.collectImages(adapter.getItems(), chatList);
            // The cast requires the holder's context to be an Activity.
            photoView.setOnClickListener(new ImageClickListener((Activity) context, images,
                    ChatImageCollector.getImagePosition(chatList, data)));

            GroupViewHelper.setUserCardClickAction(context, avatarView, data.toUserId, data.fromUserId);
            // Resource id 0 clears the left drawable, so a row reused from an admin's message
            // loses the admin badge.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminUtils.isGroupAdmin(data.toUserId, data.fromUserId)
                    ? R.mipmap.ic_admin : 0, 0, 0, 0);
            // Both mCurrData and this message go to showTimeSeparator, which decides what timeView
            // shows.
            ChatMessageUtils.showTimeSeparator(timeView, mCurrData, data);
        }


    }
}
