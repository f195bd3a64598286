/*
 * Renders an animated emotion sticker for a text message that the logged-in user sent, when
 * EmotionManager recognizes the text as an emotion. accepts applies the same type, template and
 * sender checks as the text factory, and adds hasEmotion. bind turns the text into a resource URI
 * through getEmotionCount and StringUtils2.getResourceUri, then loads it with a Fresco controller
 * set to autoplay. Only a long press reacts; single and double taps do nothing.
 */
package com.mitera.bradelia.module.customer.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listener.LongPressHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.customer.callback.ChatCallback;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import zpui.lib.ui.utils.listener.GestureBinder;

public class MySendWebpFactory implements ChatViewFactory<ChatBean>{

    private ChatCallback listener;

    public MySendWebpFactory(ChatCallback chatCallback) {
        this.listener = chatCallback;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // Because && short-circuits, hasEmotion runs only after the type, template and sender
        // checks have all passed.
        return chatBean.message.messageBody.type == 1 && chatBean.message.messageBody.templateId == 1 && chatBean.message.fromUser.id == UserManager.getUid() && EmotionManager.getInstance().hasEmotion(chatBean.message.messageBody.text);
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_customer_my_send_webp, null);
        return new MySendWebPViewHolder(context,view,listener);
    }
    private static class MySendWebPViewHolder extends BaseChatGroupHolder<ChatBean>{
        private  SimpleDraweeView webpView;
        private ImageView failIcon;
        private Context context;
        private ChatCallback listener;

        public MySendWebPViewHolder(Context context, View view, ChatCallback chatCallback) {
            super(context, view);
            this.context = context;
            this.listener = chatCallback;
            this.webpView = (SimpleDraweeView) view.findViewById(R.id.mWebp);
            this.failIcon = (ImageView) view.findViewById(R.id.icon_send_fail);

        }

        @Override
        public void bind(ChatBean preChatBean, ChatBean chatBean, int position) throws ObjectNullPointException {
            // A new controller is built on every bind, and setController replaces the one from the
            // previous bind, so a reused holder shows the new sticker. With autoplay enabled, the
            // animation starts as soon as the image loads.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils2.getResourceUri(EmotionManager.getInstance().getEmotionCount(chatBean.message.messageBody.text)))
                    .setAutoPlayAnimations(true)
                    .build();
            webpView.setController(controller);
            // The failure icon appears only when status is 2.
            failIcon.setVisibility(chatBean.status == 2 ? View.VISIBLE:View.GONE);
            GestureBinder.attach(context, webpView, new GestureBinder.GestureCallback() {
                @Override
                public void onLongPress2(View view, MotionEvent event) {
                    // The "more" entry of the long-press helper leads to the chat menu for this
                    // message.
                    LongPressHelper helper = new LongPressHelper(chatBean, context);
                    helper.setOnMoreListener(() -> showChatMenu(chatBean));
                    helper.setShowMore(true);
                    helper.show(event);
                }

                @Override
                public void onDoubleTap2(View view, MotionEvent event) {

                }

                @Override
                public void onSingleTap(View view, MotionEvent event) {

                }

                private void showChatMenu(ChatBean messageBean) {
                    // The selected message reaches the ChatCallback only when one was supplied.
                    new ChatItemHelper(webpView.getContext(), () -> {
                        if (listener != null) {
                            listener.onChatBeanSelected(messageBean);
                        }
                    }).showMenu(messageBean, 1);
                }
            });
        }
    }
}
