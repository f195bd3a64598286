/*
 * Wraps a lazily built Dialog that sits at the bottom of the screen at full width and shows a
 * given content view. Setters store options in fields, and the first show() builds the dialog from
 * them; setters that also touch an existing dialog apply their change to it directly. Every
 * dismissal goes through one internal dismiss listener, which first reports visible=false to the
 * state listener and then forwards to the caller's dismiss listener. show() reports visible=true
 * after each display, while dismiss() and cancel() do nothing before the first show or while the
 * dialog is hidden.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、与屏幕等宽的对话框，内容为传入的 View
 */
public class BottomViewDialog {

    /**
     * Reports visibility: true right after each show() call, and false on every dismissal,
     * including one that follows cancel().
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean visible);
    }

    private final Context context;
    private final int theme;
    private final View contentView;
    /**
     * A value of 0 leaves the window animation untouched.
     */
    private int animationStyle;
    private boolean cancelable = true;
    /**
     * Null until the first show(), then created once and reused, so the theme, content view and
     * animation take effect only at that first creation.
     */
    private Dialog dialog;
    private OnStateChangeListener stateChangeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    public BottomViewDialog(Context context, int theme, View contentView) {
        this.context = context;
        this.theme = theme;
        this.contentView = contentView;
    }

    public BottomViewDialog(Context context, int theme, int layoutRes) {
        // The layout is inflated without a parent; show() later hands the resulting view to the
        // dialog.
        this(context, theme, LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public View getContentView() {
        return contentView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    // ---------------- 配置 ----------------

    public BottomViewDialog setAnimation(int animationStyle) {
        // Read only when show() first builds the dialog.
        this.animationStyle = animationStyle;
        return this;
    }

    public BottomViewDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Affects only a dialog that already exists, and every show(boolean) call sets it again from
     * its argument, so before the first show the value is not kept.
     */
    public BottomViewDialog setCancelableOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Not pushed to the dialog: the wrapper installed in show() reads this field at dismiss
        // time, so it can be changed at any point.
        this.dismissListener = listener;
    }

    // ---------------- 显示 ----------------

    /**
     * @param canceledOnTouchOutside 点击对话框外是否关闭
     */
    public void show(boolean canceledOnTouchOutside) {
        // Skips showing for an Activity that is finishing, and no state callback fires.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context, theme);
            // A view can have only one parent, so the content view is detached from any earlier
            // parent before the dialog takes it.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateChanged(false);
                    }
                    if (dismissListener != null) {
                        dismissListener.onDismiss(d);
                    }
                }
            });
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the dialog to
            // the bottom edge at full width, as tall as its content.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                if (animationStyle != 0) {
                    window.setWindowAnimations(animationStyle);
                }
            }
        }
        // Applied on every show, so the latest setCancelable value and this call's outside-touch
        // flag hold for this display.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(true);
        }
    }

    public void show() {
        // Outside touches cancel by default.
        show(true);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    // ---------------- 关闭 ----------------

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
