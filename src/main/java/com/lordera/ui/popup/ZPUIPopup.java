/*
 * Builder-style wrapper around PopupWindow that shows a content view next to an anchor. Setters
 * only record options. apply inflates the layout if needed, creates a new PopupWindow from those
 * options and hands the content view to OnViewListener; both show methods call apply themselves if
 * it has not run. showAtAnchorView measures the content, turns the gravity codes into offsets from
 * the anchor's bottom-left corner and may dim the activity. The dismiss callback removes that dim
 * before calling the user's listener.
 */
package com.lordera.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * 相对锚点弹出的气泡窗。
 * 竖直位置 yGravity：0 居中、1 在上方、2 在下方、3 顶部对齐、4 底部对齐；
 * 水平位置 xGravity：0 居中、1 在左侧、2 在右侧、3 左对齐、4 右对齐。
 */
public class ZPUIPopup {

    public interface OnViewListener {
        void initViews(View view, ZPUIPopup popup);
    }

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnViewListener onViewListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean focusAndOutsideEnable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDimEnable;
    private boolean touchable = true;
    private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    private ColorDrawable dimDrawable;

    private ZPUIPopup(Context context) {
        this.context = context;
    }

    public static ZPUIPopup create(Context context) {
        return new ZPUIPopup(context);
    }

    public ZPUIPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        // A layout and a view are mutually exclusive: each setter clears the other, and apply
        // inflates only when no view is set and layoutId is non-zero.
        this.contentView = null;
        return this;
    }

    public ZPUIPopup setContentView(int layoutId, int width, int height) {
        setContentView(layoutId);
        this.width = width;
        this.height = height;
        return this;
    }

    public ZPUIPopup setContentView(View view) {
        this.contentView = view;
        this.layoutId = 0;
        return this;
    }

    public ZPUIPopup setContentView(View view, int width, int height) {
        setContentView(view);
        this.width = width;
        this.height = height;
        return this;
    }

    public ZPUIPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    /**
     * 是否可获得焦点并在点击外部时关闭
     */
    public ZPUIPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public ZPUIPopup setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public ZPUIPopup setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    public ZPUIPopup setInputMethodMode(int mode) {
        this.inputMethodMode = mode;
        return this;
    }

    /**
     * 弹出时是否把所在页面调暗
     */
    public ZPUIPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public ZPUIPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /**
     * 按已设的参数建好弹窗，之后才能显示
     */
    public ZPUIPopup apply() {
        if (contentView == null && layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // Options set after apply do not affect this window until apply runs again, which builds a
        // new one.
        popupWindow = new PopupWindow(contentView, width, height);
        // Transparent background, so only the content view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusAndOutsideEnable);
        // A focusable popup is always outside-touchable, so outsideTouchable only matters when
        // focusAndOutsideEnable is false.
        popupWindow.setOutsideTouchable(focusAndOutsideEnable || outsideTouchable);
        popupWindow.setTouchable(touchable);
        popupWindow.setInputMethodMode(inputMethodMode);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing the dim here covers every way the window closes: outside touch, back
                // key or dismiss().
                clearDim();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Runs on every apply with the same view, so initViews is called again if apply is
        // repeated.
        if (onViewListener != null && contentView != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        // This path does not measure or dim; it passes gravity and offsets straight to
        // PopupWindow.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0, true);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, boolean fitInScreen) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0, fitInScreen);
    }

    /**
     * @param x           在算出的位置上再水平偏移
     * @param y           在算出的位置上再竖直偏移
     * @param fitInScreen 超出屏幕时是否挪回屏幕内
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y, boolean fitInScreen) {
        if (popupWindow == null) {
            apply();
        }
        // The content is measured before it is shown because the offsets need the popup's own
        // size.
        int[] size = measureContent();
        int popupWidth = size[0];
        int popupHeight = size[1];
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // 相对锚点左下角的偏移
        switch (yGravity) {
            // Above: with anchor height 40 and popup height 60, y becomes -100, which puts the
            // popup's bottom on the anchor's top.
            case 1:
                y -= popupHeight + anchorHeight;
                break;
            case 3:
                y -= anchorHeight;
                break;
            case 4:
                y -= popupHeight;
                break;
            case 0:
                y -= (popupHeight + anchorHeight) / 2;
                break;
            // Case 2 (below) and unknown codes keep the drop-down position directly under the
            // anchor.
            default:
                break;
        }
        switch (xGravity) {
            case 1:
                x -= popupWidth;
                break;
            case 2:
                x += anchorWidth;
                break;
            case 4:
                x -= popupWidth - anchorWidth;
                break;
            case 0:
                // Centered: anchor width 100 and popup width 200 give x = -50.
                x += (anchorWidth - popupWidth) / 2;
                break;
            // Case 3 (left-aligned) and unknown codes leave x unchanged, so the left edges line
            // up.
            default:
                break;
        }
        // With clipping enabled, PopupWindow keeps the window inside the screen; with clipping
        // disabled, it may extend past the edges.
        popupWindow.setClippingEnabled(fitInScreen);
        applyDim();
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    private int[] measureContent() {
        View view = popupWindow.getContentView();
        if (view == null) {
            return new int[]{0, 0};
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A MATCH_PARENT width becomes the full screen width, a positive width is exact, and
        // WRAP_CONTENT or any other value is measured unconstrained.
        int widthSpec = width == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
                : width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Height has no MATCH_PARENT case, so only a positive height is exact.
        int heightSpec = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    private void applyDim() {
        // Needs an Activity to reach its window; with any other context the background stays
        // undimmed.
        if (!backgroundDimEnable || !(context instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        dimDrawable = new ColorDrawable(Color.BLACK);
        dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        // Alpha 0x66 is about 40% black over the whole decor view.
        dimDrawable.setAlpha(0x66);
        // Drawn through the root's overlay, so no view is added to the hierarchy; clearDim removes
        // this same instance.
        root.getOverlay().add(dimDrawable);
    }

    private void clearDim() {
        if (dimDrawable != null && context instanceof Activity) {
            ViewGroupOverlay overlay = ((ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView()).getOverlay();
            overlay.remove(dimDrawable);
            dimDrawable = null;
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
