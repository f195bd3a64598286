package com.mitera.bradelia.module.gravitation.factory;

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
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;

/**
 * Renders photo messages from other users. bind sizes photoView from the thumbnail's dimensions
 * through FileTypeUtils.getImageSize and loads the thumbnail URL. It then builds an image-viewer
 * gallery from all adapter items through ChatImageCollector, so a tap opens the viewer at this
 * message's index. The avatar click forwards the ChatBean to the AvatarClickListener.
 */
public class FriendSendGWavePhotoFactory implements ChatViewFactory<ChatBean> {

    /**
     * Needed at bind time to read every item in the list for the gallery. The same adapter is
     * shared by all holders this factory creates.
     */
    private BaseChatGroupAdapter adapter;
    private AvatarClickListener listener;

    public FriendSendGWavePhotoFactory(BaseChatGroupAdapter adapter, AvatarClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // Any type-3 message from another user matches. Nothing checks for an image, so bind
        // requires messageBody.image and its tinyImage to be set.
        return chatBean.message.messageBody.type == 3
                && chatBean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendPhotoViewHolder(context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_photo_wave_chat, null), adapter, listener);
    }

    private static class FriendSendPhotoViewHolder extends BaseChatGroupHolder<ChatBean> {

        private SimpleDraweeView avatarView;
        private SimpleDraweeView photoView;
        private MTextView timeView;
        private BaseChatGroupAdapter adapter;
        private AvatarClickListener avatarListener;

        public FriendSendPhotoViewHolder(Context context, View itemView, BaseChatGroupAdapter adapter, AvatarClickListener listener) {
            super(context, itemView);

            this.adapter = adapter;
            this.avatarListener = listener;
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.photoView = itemView.findViewById(R.id.iv_content_photo);
            this.timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(final ChatBean preChatBean, final ChatBean chatBean, int position) throws ObjectNullPointException {
            GroupMemberBean member = GroupDataManager.getInstance().getMember(chatBean.toUserId, chatBean.fromUserId);

            if (member != null) {
                avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
            }

            ChatImageBean image = chatBean.message.messageBody.image;
            // The display size is derived only from the tiny thumbnail's width and height, not
            // from the full image.
            FileTypeUtils.ImageSize size = FileTypeUtils.getImageSize(image.tinyImage.width, image.tinyImage.height);

            // The cast requires photoView's parent to be a LinearLayout. The params are changed
            // and then set back so the new size is applied.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
            params.width = size.getWidth();
            params.height = size.getHeight();

            photoView.setLayoutParams(params);

            photoView.setImageURI(StringUtils2.toUri(image.tinyImage.url));

            // The list starts empty and is passed to collectImages alongside the adapter items.
            // getImagePosition then searches it for chatBean to get the viewer's starting index.
            ArrayList<ChatBean> list = new ArrayList<>();
            ArrayList<Image> images = ChatImageCollector.collectImages(adapter.getItems(), list);
            // The holder's context is cast to Activity, so this factory must create holders with
            // an Activity context or the cast throws ClassCastException.
            photoView.setOnClickListener(new ImageClickListener((Activity) context, images, ChatImageCollector.getImagePosition(list, chatBean)));

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (avatarListener != null) {
                        avatarListener.onAvatarClickListener(chatBean);
                    }
                }
            });

            ChatMessageUtils.showTimeSeparator(timeView, preChatBean, chatBean);
        }
    }
}
