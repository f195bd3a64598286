/*
 * TextView for the new-message bar. Its two constructors forward to AppCompatTextView, and
 * SlideListener only declares the callback that takes a message id and an unread count.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 聊天页新消息提示条; SlideListener 收到要滑到的消息 id 与未读数
 */
public class MessageSlideView extends AppCompatTextView {

    public interface SlideListener {
        void onSlide(long messageId, int unreadCount);
    }

    public MessageSlideView(Context context) {
        super(context);
    }

    public MessageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
