/*
 * A FrameLayout that hosts a caller's banner view and runs its slide-in, wait and slide-out cycle.
 * setParams() adds the banner, stores the duration and gravity, and loads the enter and exit
 * animations for that gravity. When the enter animation ends, a delayed task starts the exit
 * animation after the set duration. When the exit animation ends, the view removes itself from its
 * parent 200 ms later.
 */
package zpui.lib.ui.popup.cookie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import zpui.lib.AppResources;

public class CookieView extends FrameLayout {

    private FrameLayout container;
    private Animation inAnimation, outAnimation;
    private long duration = 2000;
    /**
     * Overwritten by setParams(); it only applies if no params are ever given.
     */
    private int gravity = Gravity.BOTTOM;

    public CookieView(Context context) {
        this(context, null);
    }

    public CookieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getLayoutGravity() {
        return gravity;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_cookie_container, this);
        container = (FrameLayout) view.findViewById(AppResources.IdRes.fl_container);
    }

    /**
     * Gravity must be stored before the animations load, because each animation picks its slide
     * direction from it. A null params leaves the view empty and unanimated.
     */
    public void setParams(CookieBar.CookieParams params) {
        if (params != null) {
            if (params.view != null) {
                container.addView(params.view);
            }
            duration = params.duration;
            gravity = params.gravity;
            startEnterAnimation();
            prepareExitAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For TOP, the view is laid out from y = 0 with only the banner's measured height, rather
        // than the bounds the parent offers.
        if (gravity == Gravity.TOP) {
            super.onLayout(changed, l, 0, r, container.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    private void startEnterAnimation() {
        inAnimation = AnimationUtils.loadAnimation(getContext(), gravity == Gravity.BOTTOM ? AppResources.CookieAnimRes.zpui_cookiebar_slide_in_from_bottom : AppResources.CookieAnimRes.zpui_cookiebar_slide_in_from_top);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A negative duration skips the automatic exit, so the banner stays until
                // startExitAnimation() is called from outside.
                if (duration < 0) return;
                CookieView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startExitAnimation();
                    }
                }, duration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation only schedules the animation, so it runs once the view is attached and
        // drawn by show().
        this.setAnimation(inAnimation);

    }

    /**
     * Only loads outAnimation; the listener set here is replaced when startExitAnimation() runs.
     */
    private void prepareExitAnimation() {
        outAnimation = AnimationUtils.loadAnimation(getContext(), gravity == Gravity.BOTTOM ? AppResources.CookieAnimRes.zpui_cookiebar_slide_out_to_bottom : AppResources.CookieAnimRes.zpui_cookiebar_slide_out_to_top);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Requires setParams() to have run first, because that is what loads outAnimation.
     */
    public void startExitAnimation() {
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(outAnimation);
    }

    /**
     * Removal waits another 200 ms after the exit animation ends. clearAnimation() runs before
     * removeView, so no animation is still attached when the view leaves its parent.
     */
    private void removeFromParent() {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                if (parent != null) {
                    clearAnimation();
                    ((ViewGroup) parent).removeView(CookieView.this);
                }
            }
        }, 200);
    }

}
