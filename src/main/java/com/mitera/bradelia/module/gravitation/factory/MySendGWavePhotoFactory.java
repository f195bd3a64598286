/*
 * Builds chat rows for image messages (type 3) sent by the logged-in user. The factory passes its
 * adapter to each holder, so a tap on the photo can open an image viewer over every image in the
 * current list, positioned at this message. bind also sizes the photo view from the tiny image's
 * dimensions. When there is no tiny image it restores the layout size captured in the constructor.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.listener.ImageClickListener;
import com.mitera.bradelia.module.contacts.common.ChatImageCollector;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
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
 * 我发出去的图片
 */
public class MySendGWavePhotoFactory implements ChatViewFactory<ChatBean> {
    /**
     * Passed to every holder so bind can read the adapter's full item list for the viewer.
     */
    private BaseChatGroupAdapter adapter;
    private FailedClickListener listener;

    public MySendGWavePhotoFactory(BaseChatGroupAdapter adapter, FailedClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean accepts(ChatBean bean) throws ObjectNullPointException {
        return bean.message.messageBody.type == 3
                && bean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendPhotoViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.item_contact_my_send_wave_image, null),
                adapter,
                listener);
    }

    private static class MySendPhotoViewHolder extends BaseChatGroupHolder<ChatBean> {

        private BaseChatGroupAdapter adapter;
        private FailedClickListener listener;

        private SimpleDraweeView avatarView;
        private SimpleDraweeView photoView;
        private ImageView statusView;
        private MTextView timeView;
        /**
         * Captured from the inflated layout before any bind changes the shared LayoutParams, so
         * these fields become the only record of the layout's own size.
         */
        private int defaultPhotoWidth;
        private int defaultPhotoHeight;

        public MySendPhotoViewHolder(Context context, View itemView, BaseChatGroupAdapter adapter, FailedClickListener listener) {
            super(context, itemView);

            this.adapter = adapter;
            this.listener = listener;

            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            photoView = itemView.findViewById(R.id.iv_content_photo);
            defaultPhotoWidth = photoView.getLayoutParams().width;
            defaultPhotoHeight = photoView.getLayoutParams().height;
            statusView = itemView.findViewById(R.id.iv_content_status);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prevBean, final ChatBean bean, int position) throws ObjectNullPointException {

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
            ChatImageBean imageBean = bean.message.messageBody.image;
            // Without a tiny image the view is reset to its layout size and shows no picture,
            // so a recycled holder does not keep another message's.
            if (imageBean != null && imageBean.tinyImage != null) {
                // FileTypeUtils maps the tiny image's width and height to the size the view takes.
                // The LayoutParams object is changed in place and then set back on the view to
                // apply it.
                FileTypeUtils.ImageSize size = FileTypeUtils.getImageSize(
                        imageBean.tinyImage.width,
                        imageBean.tinyImage.height);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.width = size.getWidth();
                params.height = size.getHeight();
                photoView.setLayoutParams(params);
                photoView.setImageURI(StringUtils2.toUri(imageBean.tinyImage.url));
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.width = defaultPhotoWidth;
                params.height = defaultPhotoHeight;
                photoView.setLayoutParams(params);
                // The cast selects the String overload of setImageURI.
                photoView.setImageURI((String) null);
            }

            // The list is rebuilt on every bind from all adapter items. collectImages fills
            // filteredList with the ChatBeans matching the images, and getImagePosition finds this
            // bean in that list, so the viewer opens on this picture. The work grows with the list
            // length.
            ArrayList<ChatBean> filteredList = new ArrayList<>();
            ArrayList<Image> images =
                    ChatImageCollector.collectImages(adapter.getItems(), filteredList);
            // The cast requires the holder's context to be an Activity, or it throws
            // ClassCastException.
            photoView.setOnClickListener(new ImageClickListener((Activity) context, images,
                    ChatImageCollector.getImagePosition(filteredList, bean)));

            ChatMessageUtils.showTimeSeparator(timeView, prevBean, bean);
        }
    }
}
