/*
 * Wraps a PopupWindow for positioned popups. setContentView measures the content within the screen
 * size and stores popupWidth and popupHeight. show then asks the subclass's computePosition for
 * coordinates relative to the anchor's root view. setContentView must run before show, or show
 * does nothing, and dismissing the window calls the subclass's onPopupHide.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：内容量好尺寸（popupWidth / popupHeight）后，由子类按锚控件算出弹出坐标
 */
public abstract class AbstractPopup {
    protected final Context context;
    protected final PopupWindow popupWindow;
    protected final Point screenSize;
    protected int popupWidth;
    protected int popupHeight;
    private View contentView;

    public AbstractPopup(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen size is read once at construction and bounds all later measuring.
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        popupWindow = new PopupWindow(context);
        // A transparent background plus outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onPopupHide);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // AT_MOST caps the content at the screen size, so popupWidth and popupHeight are known
        // before the window is shown and can feed computePosition.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST));
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 在锚控件旁弹出；anchor 为空时无法取得窗口，不弹出
     */
    public void show(View anchor) {
        if (contentView == null || anchor == null) return;
        Point point = computePosition(contentView, anchor);
        // With NO_GRAVITY, the computed point is used as absolute coordinates in the anchor's
        // window.
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, point.x, point.y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    protected abstract Point computePosition(View contentView, View anchor);

    protected abstract void onPopupHide();
}
