/*
 * Wraps one scene view and changes its image, title, background and content through setters that
 * return this, so calls can be chained. Each setter does nothing while the view is null or when
 * the child it looks up is missing, so calling one before a view exists has no effect. Subclasses
 * assign the view and may override the setters.
 */
package zpui.lib.ui.statelayout.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import zpui.lib.AppResources;

public class BaseSceneLayout {
    /**
     * Null until set; every method here checks it before using it.
     */
    protected View view;

    public BaseSceneLayout setImageResId(int imgResId) {
        if (view != null) {
            ImageView iv_top = view.findViewById(AppResources.IdRes.iv_top);
            if (iv_top != null) {
                iv_top.setImageResource(imgResId);
            }
        }
        return this;
    }

    public BaseSceneLayout setTitle(String title) {
        if (view != null) {
            TextView tv_title = view.findViewById(AppResources.IdRes.tv_title);
            if (tv_title != null) {
                tv_title.setText(title);
                // Made visible on every call, even for a null or empty title.
                tv_title.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public BaseSceneLayout setBackgroundColor(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Replaces all existing children with customView; does nothing when customView is null or the
     * view is not a ViewGroup.
     */
    public void setCustomView(View customView) {
        if (customView != null) {
            if (view instanceof ViewGroup) {
                try {
                    if (((ViewGroup) view).getChildCount() > 0) {
                        ((ViewGroup) view).removeAllViews();
                    }
                    ((ViewGroup) view).addView(customView);
                } catch (Exception e) {
                    // The custom view still has a parent; detach it and retry.
                    ViewParent parent = customView.getParent();
                    // If the parent is not a ViewGroup, customView is left unadded.
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(customView);
                        ((ViewGroup) view).addView(customView);
                    }
                }
            }
        }
    }

    public View getView() {
        return view;
    }

    /**
     * The base version ignores the id; only an override acts on it.
     */
    public BaseSceneLayout setShimmerLayoutId(int shimmerLayoutId) {
        return this;
    }
}
