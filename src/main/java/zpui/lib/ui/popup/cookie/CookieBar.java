/*
 * Shows a temporary banner view that slides in and later removes itself, attached to an activity's
 * window. The Builder gathers a view and a duration into CookieParams. The private constructor
 * wraps them in a CookieView, which starts its animations as soon as it gets the params. show()
 * then attaches that view to the window.
 */
package zpui.lib.ui.popup.cookie;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CookieBar {

    /**
     * Defaults: shown for 2000 ms, at the top.
     */
    static final class CookieParams {
        public View view;
        public long duration = 2000L;
        public int gravity = Gravity.TOP;
    }

    public static class Builder {

        public Activity activity;
        private CookieParams params = new CookieParams();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDuration(long duration) {
            params.duration = duration;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public CookieBar build() {
            return new CookieBar(activity, params);
        }

    }

    /**
     * Held weakly, so this bar does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> activityRef;
    private CookieView cookieView;

    private CookieBar() {}

    private CookieBar(Activity activity, CookieParams params) {
        activityRef = new WeakReference<>(activity);
        cookieView = new CookieView(getActivity());
        cookieView.setParams(params);
    }

    public void show() {
        if (cookieView == null || getActivity() == null) return;

        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        ViewGroup container = (ViewGroup) rootView.findViewById(android.R.id.content);

        // The parent check stops a second show() from adding the same view twice.
        if (cookieView.getParent() == null) {
            // Bottom banners go inside the content frame; top banners are added straight to the
            // decor root.
            if (cookieView.getLayoutGravity() == Gravity.BOTTOM) {
                container.addView(cookieView);
            } else {
                rootView.addView(cookieView);
            }
        }

    }

    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }


}
