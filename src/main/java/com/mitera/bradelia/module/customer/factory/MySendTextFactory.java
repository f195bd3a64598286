/*
 * Builds the chat rows for plain text messages that the logged-in user sent: body type 1,
 * templateId 1, and message.fromUser.id equal to UserManager.getUid(). The holder shows the text
 * and the send-failure icon, then attaches gestures. A single tap finds the link span under the
 * finger and opens it through ProtocolHandler or the phone options. A long press opens the helper
 * and then the chat menu.
 */
package com.mitera.bradelia.module.customer.factory;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.common.listener.LongPressHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.customer.callback.ChatCallback;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.views.GestureMTextView;
import zpui.lib.ui.utils.listener.GestureBinder;

public class MySendTextFactory implements ChatViewFactory<ChatBean> {
    private ChatCallback listener;

    public MySendTextFactory(ChatCallback chatCallback) {
        this.listener = chatCallback;
    }

    @Override
    public boolean accepts(ChatBean chatBean) throws ObjectNullPointException {
        // MySendWebpFactory applies these same three checks plus an emotion check, so both
        // factories return true for an emotion message; accepts alone does not tell them apart.
        return chatBean.message.messageBody.type == 1 && chatBean.message.messageBody.templateId == 1 && chatBean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_my_send_text, null);
        return new MySendTextViewHolder(context,view,listener);
    }
    private static class MySendTextViewHolder extends BaseChatGroupHolder<ChatBean> {
        private GestureMTextView textView;
        private ImageView failIcon;
        /**
         * Holds the same context that is passed to super. The gesture binding, link handling and
         * long-press helper all use it.
         */
        private Context context;
        private ChatCallback listener;

        public MySendTextViewHolder(Context context, View view, ChatCallback chatCallback) {
            super(context, view);
            this.context = context;
            this.listener = chatCallback;
            // The layout must use a GestureMTextView here, since its setContentText and LinkSpan
            // are relied on below.
            this.textView = (GestureMTextView) view.findViewById(R.id.mTextView);
            this.failIcon = (ImageView) view.findViewById(R.id.icon_send_fail);
        }

        @Override
        public void bind(ChatBean preChatBean, final ChatBean contact, int position) throws ObjectNullPointException {
            textView.setContentText(contact.message.messageBody.text);
            // The failure icon is shown only for status 2.
            failIcon.setVisibility(contact.status == 2 ? View.VISIBLE:View.GONE);
            GestureBinder.attach(context, textView, new GestureBinder.GestureCallback() {
                @Override
                public void onSingleTap(View v, MotionEvent event) {
                    //链接操作
                    int x = (int) event.getX();
                    // Touch coordinates are relative to the view, and the text layout's
                    // coordinates are not. Subtracting the total padding (padding plus any
                    // compound drawables) and adding the scroll converts between them. Example: a
                    // touch at x 50 with total left padding 16 and scrollX 0 gives x 34 inside the
                    // layout.
                    int y = (int) event.getY();

                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout =  textView.getLayout();
                    // Converts the point to a character offset: first the line at y, then the
                    // character nearest x on that line.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    CharSequence text = textView.getText();
                    if (text == null) {
                        return;
                    }

                    // Only Spannable text can carry link spans, so a tap on plain text does
                    // nothing.
                    if (!(text instanceof Spannable)) {
                        return;
                    }

                    Spannable buffer = (Spannable) textView.getText();
                    ClickableSpan[] links;

                    if (buffer != null) {
                        // A span range from off to off returns only the spans that cover that
                        // character, and the first one is used.
                        links = buffer.getSpans(off, off, ClickableSpan.class);
                        if (links != null && links.length > 0) {
                            // The cast expects every ClickableSpan in this text to be a
                            // GestureMTextView.LinkSpan.
                            GestureMTextView.LinkSpan link = (GestureMTextView.LinkSpan) links[0];

                            ProtocolHandler handler = new ProtocolHandler(context, link.getUrl());
                            // App and web links go to ProtocolHandler. Any other URL is offered as
                            // a phone number.
                            if (handler.isAppType() || handler.isWebType()) {
                                handler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(context, link.getUrl());
                            }
                        }
                    }
                }

                // Double tap does nothing on text rows.
                @Override
                public void onDoubleTap2(View view, MotionEvent motionEvent) {
                }

                @Override
                public void onLongPress2(View view, MotionEvent event) {
                    // The helper's "more" entry opens the chat menu for the message captured at
                    // bind time.
                    LongPressHelper helper = new LongPressHelper(contact, context);
                    helper.setOnMoreListener(() -> showChatMenu(contact));
                    helper.setShowMore(true);
                    helper.show(event);
                }

                private void showChatMenu(ChatBean messageBean) {
                    // The menu's selection callback forwards the message to the ChatCallback only
                    // when one was supplied.
                    new ChatItemHelper(textView.getContext(), () -> {
                        if (listener != null) {
                            listener.onChatBeanSelected(messageBean);
                        }
                    }).showMenu(messageBean, 1);
                }
            });
        }
    }
}
