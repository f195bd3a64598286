/*
 * Builds the chat rows for image messages that the logged-in user sent in the customer chat.
 * accepts matches a ChatBean with body type 3 whose fromUserId equals UserManager.getUid().
 * createHolder inflates the outgoing-image layout and passes the adapter and callback to a holder.
 * The holder keeps the layout's default picture size so that each bind can either size the picture
 * from the thumbnail or go back to that default. On each bind it also collects the images from the
 * adapter's data for the viewer, and it attaches tap and long-press handling.
 */
package com.mitera.bradelia.module.customer.factory;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.LongPressHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.listener.ImageClickListener;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.common.ChatImageCollector;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.customer.adapter.CustomerAdapter;
import com.mitera.bradelia.module.customer.callback.ChatCallback;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.photoselect.util.FileTypeUtils;
import com.mitera.bradelia.utils.StringUtils2;
import zpui.lib.ui.utils.listener.GestureBinder;

import java.util.ArrayList;
import java.util.List;

public class MySendImageFactory implements ChatViewFactory<ChatBean> {
    /**
     * Only its getData() is used, as the source for collecting every image in the chat on each
     * bind.
     */
    private CustomerAdapter customerAdapter;
    private ChatCallback listener;

    public MySendImageFactory(CustomerAdapter customerAdapter, ChatCallback chatCallback) {
        this.customerAdapter = customerAdapter;
        this.listener = chatCallback;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // The sender is read from fromUserId here, whereas the text factory reads
        // message.fromUser.id; both must equal the logged-in user for the outgoing layout.
        return chatBean.message.messageBody.type == 3 && chatBean.fromUserId == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        // With a null parent, the root's layout_ attributes from the XML are not applied to the
        // returned view.
        View view =  inflater.inflate(R.layout.item_my_send_img, null);
        return new MySendImageHolder(context,view,customerAdapter,listener);
    }

    private static class MySendImageHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView picView;
        private ImageView failIcon;
        private int defaultPicWidth;
        private int defaultPicHeight;
        private CustomerAdapter customerAdapter;
        private ChatCallback listener;

        public MySendImageHolder(Context context, View view, CustomerAdapter customerAdapter, ChatCallback chatCallback) {
            super(context, view);
            this.listener = chatCallback;
            this.customerAdapter = customerAdapter;
            this.picView = (SimpleDraweeView) view.findViewById(R.id.my_pic);
            this.failIcon = (ImageView) view.findViewById(R.id.icon_send_fail);
            // The cast requires picView's parent in item_my_send_img to be a RelativeLayout. The
            // size is read here, before any bind changes this same params object.
            RelativeLayout.LayoutParams defaultLp = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            this.defaultPicWidth = defaultLp.width;
            this.defaultPicHeight = defaultLp.height;
        }

        @Override
        public void bind(ChatBean preChatBean, final ChatBean contact, int position) throws ObjectNullPointException {
            ChatImageBean chatImageBean = contact.message.messageBody.image;
            // With no image or no thumbnail, the layout's original size and an empty picture
            // are shown.
            if (chatImageBean != null && chatImageBean.tinyImage != null) {
                // Converts the thumbnail's stored width and height into the size the picture is
                // drawn at.
                FileTypeUtils.ImageSize imageSize = FileTypeUtils.getImageSize(chatImageBean.tinyImage.width, chatImageBean.tinyImage.height);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picView.getLayoutParams();
                lp.width = imageSize.getWidth();
                lp.height = imageSize.getHeight();
                // The params object is changed in place; setLayoutParams makes the view lay out
                // again with the new size.
                picView.setLayoutParams(lp);
                picView.setImageURI(StringUtils2.toUri(chatImageBean.tinyImage.url));
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picView.getLayoutParams();
                // Restoring the size matters when this holder showed a thumbnail for an earlier
                // message and is now bound to one without an image.
                lp.width = defaultPicWidth;
                lp.height = defaultPicHeight;
                picView.setLayoutParams(lp);
                // The Uri cast selects the setImageURI(Uri) overload rather than the String one,
                // and null clears the picture from the previous bind.
                picView.setImageURI((Uri) null);
            }
            // The send-failure icon is visible only when status is 2.
            failIcon.setVisibility(contact.status == 2 ? View.VISIBLE : View.GONE);

            // collectImages fills params while it builds the image list from the adapter's whole
            // data. getImagePosition later uses params to find this message's index in that list.
            // Both are built on every bind, so images added later are included only after the row
            // is bound again.
            final List params = new ArrayList<>();
            final List data = customerAdapter.getData();
            final ArrayList images = ChatImageCollector.collectImages(data,params);
            GestureBinder.attach(context, picView, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View v, MotionEvent event) {
                    // Requires the holder's context to be an Activity. The listener is created and
                    // its onClick called at once to open the viewer at this image's position.
                    new ImageClickListener((Activity) MySendImageHolder.this.context, images, ChatImageCollector.getImagePosition(params, contact)).onClick(v);
                }

                @Override
                public void onLongPress2(View view, MotionEvent event) {
                    // A long press shows the helper at the touch point. Its "more" entry opens the
                    // chat menu for this message.
                    LongPressHelper helper = new LongPressHelper(contact, picView.getContext());
                    helper.setOnMoreListener(() -> showChatMenu(contact));
                    helper.setShowMore(true);
                    helper.show(event);
                }

                // The menu's selection callback forwards the message to the ChatCallback only when
                // one was supplied.
                private void showChatMenu(ChatBean messageBean) {
                    new ChatItemHelper(picView.getContext(), () -> {
                        if (listener != null) {
                            listener.onChatBeanSelected(messageBean);
                        }
                    }).showMenu(messageBean, 1);
                }
            });
        }
    }
}
