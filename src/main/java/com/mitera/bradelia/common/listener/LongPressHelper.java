/*
 * Handles long-press on a chat message. handleTouch runs a preset action directly. show builds a
 * popup at the touch point holding "复制" when the message has text and "更多" when enabled and a
 * listener is set. The setters must be called before show, because show reads the fields when it
 * builds the popup.
 */
package com.mitera.bradelia.common.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * 聊天消息长按: 弹出快捷操作(复制/更多), 或直接执行长按动作
 */
public class LongPressHelper {

    private final ChatBean chatBean;
    private final Context context;
    private Runnable onMoreListener;
    private Runnable longPressAction;
    private boolean showMore;

    public LongPressHelper(ChatBean chatBean, Context context) {
        this.chatBean = chatBean;
        this.context = context;
    }

    public void setOnMoreListener(Runnable onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setLongPressAction(Runnable longPressAction) {
        this.longPressAction = longPressAction;
    }

    /**
     * The event is not used; without a long-press action this does nothing.
     */
    public void handleTouch(MotionEvent event) {
        if (longPressAction != null) {
            longPressAction.run();
        }
    }

    /**
     * A new PopupWindow is built on each call; it is focusable, so a tap outside closes it.
     */
    public void show(MotionEvent event) {
        LinearLayout layout = new LinearLayout(context);
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Walks the ChatBean chain and gives null if any link is null, which hides the copy item.
        final String text = chatBean != null && chatBean.message != null && chatBean.message.messageBody != null
                ? chatBean.message.messageBody.text : null;
        if (text != null && text.length() > 0) {
            addItem(layout, "复制", v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("chat", text));
                popup.dismiss();
            });
        }
        if (showMore && onMoreListener != null) {
            addItem(layout, "更多", v -> {
                popup.dismiss();
                onMoreListener.run();
            });
        }
        // Shows nothing when there are no items, or when the context is not an Activity and so has
        // no window to anchor to.
        if (layout.getChildCount() == 0 || !(context instanceof android.app.Activity)) {
            return;
        }
        View anchor = ((android.app.Activity) context).getWindow().getDecorView();
        // The raw screen coordinates of the touch are used with NO_GRAVITY, so the popup's
        // top-left corner sits at the finger.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, (int) event.getRawX(), (int) event.getRawY());
    }

    private void addItem(LinearLayout layout, String title, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(title);
        // These padding values are in pixels, so the item size on screen varies with screen
        // density.
        item.setPadding(24, 16, 24, 16);
        item.setOnClickListener(listener);
        layout.addView(item);
    }
}
