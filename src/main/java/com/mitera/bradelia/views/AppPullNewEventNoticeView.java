/*
 * Notice strip that shows a chat message's text. Five seconds after each setData call it asks its
 * listener to remove it. The view never detaches itself.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * 页面顶部的新消息提示条：显示消息文字，5 秒后移除
 */
public class AppPullNewEventNoticeView extends FrameLayout {

    private final TextView contentText;
    private ViewRemoveListener viewRemoveListener;

    public AppPullNewEventNoticeView(Context context) {
        super(context);
        contentText = new TextView(context);
        addView(contentText);
    }

    public void setData(ChatBean bean) {
        // The text changes only when the whole message chain is present; otherwise the earlier
        // text stays.
        if (bean != null && bean.message != null && bean.message.messageBody != null) {
            contentText.setText(bean.message.messageBody.text);
        }
        // Each call posts another timer, and the listener is read when the timer fires, so the
        // listener may be set after setData.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewRemoveListener != null) {
                    viewRemoveListener.onViewRemove();
                }
            }
        }, 5000);
    }

    public void setOnViewRemoveListener(ViewRemoveListener listener) {
        this.viewRemoveListener = listener;
    }

    public interface ViewRemoveListener {
        void onViewRemove();
    }
}
