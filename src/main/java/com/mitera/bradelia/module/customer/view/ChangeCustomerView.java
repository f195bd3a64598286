/*
 * Banner text view that starts hidden and is driven through static calls. Each new instance
 * registers itself as the current one, and show, showDefault and hide post text and visibility
 * changes to it.
 */
package com.mitera.bradelia.module.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 客服页顶部的转接提示条；消息处理处经静态方法更新当前页面上的这一条
 */
public class ChangeCustomerView extends TextView {

    /**
     * Holds only the most recently constructed banner, weakly, so a destroyed page's view can be
     * collected. Calls made after it is gone are dropped.
     */
    private static WeakReference<ChangeCustomerView> current = new WeakReference<>(null);

    public ChangeCustomerView(Context context) {
        super(context);
        setVisibility(View.GONE);
        current = new WeakReference<>(this);
    }

    private static void update(final String text, final boolean visible) {
        final ChangeCustomerView view = current.get();
        if (view == null) {
            return;
        }
        // Posting runs the change on the view's UI thread, so the static methods can be called
        // from message-handling threads. hide passes null text, so the last text is kept while
        // hidden.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    view.setText(text);
                }
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 已转接到某位客服 */
    public static void show(String customerName) {
        update("客服" + customerName + "为您服务", true);
    }

    public static void hide() {
        update(null, false);
    }

    public static void showDefault() {
        update("正在为您转接人工客服", true);
    }

}
