/*
 * Builds a floating list popup from icon-and-text rows and shows it near a given screen point. A
 * Builder collects rows, the anchor point and options, then build() hands them to the PopupList
 * constructor, which copies the rows. show() inflates one view per row, sizes the list, picks a
 * corner and an animation from the anchor's screen quadrant, and opens a PopupWindow. Tapping a
 * row runs that row's listener and then dismiss(), which closes the window and drops it.
 */
package zpui.lib.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.AppResources;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 弹出列表，支持图片文字混排样式
 */

public class PopupList {

    /**
     * Collects rows and anchor coordinates; nothing is validated until show() runs.
     */
    public static class Builder {
        public Activity activity;
        private List<Item2> items = new ArrayList<>();
        private float anchorX, anchorY;
        private PopupWindow.OnDismissListener dismissListener;
        private int backgroundRes;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPosition(float anchorX, float anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            return this;
        }

        /**
         * Icon resource 0 means the row gets no left drawable.
         */
        public Builder addItem(CharSequence text, View.OnClickListener listener) {
            return addItem(0, text, listener);
        }

        public Builder addItem(int iconRes, CharSequence text, View.OnClickListener listener) {
            return addItem(new Item2(iconRes, text, listener));
        }


        /**
         * Null rows are ignored, so the list passed to build() holds only non-null entries.
         */
        public Builder addItem(Item2 item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public PopupList build() {
            return new PopupList(activity, anchorX, anchorY, items, backgroundRes, dismissListener);
        }

    }

    public static class Item2 {
        public int iconRes;
        public CharSequence text;
        public View.OnClickListener listener;

        public Item2(int iconRes, CharSequence text, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.text = text;
            this.listener = listener;
        }
    }

    private List<Item2> items = new ArrayList<>();
    private PopupWindow popupWindow;
    private Activity activity;
    private float anchorX, anchorY;
    private PopupWindow.OnDismissListener dismissListener;
    private int backgroundRes;

    /**
     * Rows are copied into this object's own list, so changing the caller's list later does not
     * change this popup.
     */
    public PopupList(Activity activity, float anchorX, float anchorY, List<Item2> items, int backgroundRes, PopupWindow.OnDismissListener dismissListener) {
        this.activity = activity;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.dismissListener = dismissListener;
        this.backgroundRes = backgroundRes;
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    /**
     * Does nothing if the activity is missing or finishing, or if there are no rows.
     */
    public void show() {

        if (activity == null || activity.isFinishing() || items == null || items.isEmpty()) {
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.zpui_view_pop_up_list, null);
        LinearLayout llPopup = contentView.findViewById(AppResources.IdRes.ll_list);

        if (backgroundRes != 0) {
            llPopup.setBackgroundResource(backgroundRes);
        } else {
            llPopup.setBackgroundResource(AppResources.DrawableRes.bg_common_popup);
        }

        // Clears any children the inflated layout declares, so only the rows added below are
        // shown.
        llPopup.removeAllViews();

        final int space10Px = DensityUtils.dp2px(activity, 10);
        final int space15Px = DensityUtils.dp2px(activity, 15);
        final int space30Px = DensityUtils.dp2px(activity, 30);
        final int size = items.size();
        // Outer rows get 15dp on their outside edge and inner edges get 10dp. With three rows, the
        // first is padded 15 on top and 10 below, the middle 10 and 10, the last 10 and 15. A
        // single row is both first and last, so it gets 15 on both sides.
        for (int i = 0; i < size; i++) {

            final Item2 item = items.get(i);
            if (item == null) {
                continue;
            }
            // Copied to a final local for the padding choice below; it stays the index in items
            // even when a null row is skipped.
            final int index = i;

            View popItem = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.zpui_item_pop_up, null);
            TextView tvName = popItem.findViewById(AppResources.IdRes.tv_text);
            tvName.setText(item.text);
            tvName.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(v);
                    }
                    // The row's own listener runs first, then the popup closes.
                    dismiss();
                }
            });

            if (index == 0 && index == size - 1) {
                tvName.setPadding(space30Px, space15Px, space30Px, space15Px);
            } else if (index == 0) {
                tvName.setPadding(space30Px, space15Px, space30Px, space10Px);
            } else if (index == size - 1) {
                tvName.setPadding(space30Px, space10Px, space30Px, space15Px);
            } else {
                tvName.setPadding(space30Px, space10Px, space30Px, space10Px);
            }

            llPopup.addView(popItem);
        }

        // The popup is created focusable at its content's natural size; a transparent
        // ColorDrawable is set as its background.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 测量View宽高
        int screenWidth = DensityUtils.getScreenWidth(activity);
        int screenHeight = DensityUtils.getScreenHeight(activity);
        // UNSPECIFIED specs measure the content at its natural size, which is needed to shift the
        // popup left or up before it is shown.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        Log.d("ZPUIPopupList", "popWidth = " + popWidth + " | popHeight = " + popHeight);
        float showRawX, showRawY;
        int zpui_anim_pop;
        // The anchor's quadrant picks which corner of the popup sits on it. On a 1080x1920 screen
        // with anchor (900, 1500), x is past 540 and y is past 960, so the popup is drawn at (900
        // - popWidth, 1500 - popHeight) and its bottom-right corner meets the anchor. The halves
        // use integer division.
        if (anchorX <= screenWidth / 2) {
            if (anchorY < screenHeight / 2) {
                showRawX = anchorX;
                showRawY = anchorY;
                zpui_anim_pop = AppResources.AnimRes.zpui_anim_pop_left_top;
            } else {
                showRawX = anchorX;
                showRawY = anchorY - popHeight;
                zpui_anim_pop = AppResources.AnimRes.zpui_anim_pop_left_bottom;
            }
        } else {
            if (anchorY < screenHeight / 2) {
                showRawX = anchorX - popWidth;
                showRawY = anchorY;
                zpui_anim_pop = AppResources.AnimRes.zpui_anim_pop_right_top;
            } else {
                showRawX = anchorX - popWidth;
                showRawY = anchorY - popHeight;
                zpui_anim_pop = AppResources.AnimRes.zpui_anim_pop_right_bottom;
            }
        }
        Log.d("ZPUIPopupList", "showRawX = " + showRawX + " | showRawY = " + showRawY);
        popupWindow.setAnimationStyle(zpui_anim_pop);
        // With NO_GRAVITY, the x and y offsets are measured from the top-left of the decor view's
        // window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) showRawX, (int) showRawY);

        // Set after showing, but before any dismissal can happen on this thread.
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Safe to call more than once; the window reference is cleared after the first close, so later
     * calls do nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

}
