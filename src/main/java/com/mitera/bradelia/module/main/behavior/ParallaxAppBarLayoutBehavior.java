/*
 * A CoordinatorLayout behavior for an AppBarLayout: when touch scrolling pulls down while the bar
 * is at full height, it stretches the bar and shifts a tagged target view, then springs both back
 * on release. onLayoutChild finds the target view and records the bar height and target top that
 * later steps use as baselines. onNestedPreScroll sends pull-range scrolls to applyPullScroll,
 * which stores pullDistance, scale and expandedBottom. onStopNestedScroll then animates from those
 * values back to the baseline and calls the pull-down listener. pullState is 1 from the start of a
 * touch scroll until release handling sets it back to 0.
 */
package com.mitera.bradelia.module.main.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.behavior.listener.OnPullDownListener;
import com.mitera.bradelia.views.behavior.FixAppBarLayoutBehavior;

/**
 * app bar layout pull down expand drag to refresh behavior
 */
public class ParallaxAppBarLayoutBehavior extends FixAppBarLayoutBehavior {

    /**
     * parallax target view
     */
    private View targetView;
    /**
     * scale value
     */
    private float scale, pullDistance;
    /**
     * is move by touch
     */
    private boolean touchScrolling;
    /**
     * app bar height
     */
    private int appBarHeight, targetTop, expandedBottom;
    /**
     * parallax multiplier
     */
    private float parallaxMult = 0.2F;
    /**
     * the larger the parallax divisor, the smaller the expanded height
     */
    private float parallaxDivisor = 2;
    private OnPullDownListener pullDownListener;
    /**
     * pull down state
     */
    private int pullState = 0;

    public ParallaxAppBarLayoutBehavior() {
        super();
    }

    public ParallaxAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML values outside 0..1 fall back to the current multiplier, 0.2 by default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxAppBarLayoutBehavior);
        float mult = a.getFloat(R.styleable.ParallaxAppBarLayoutBehavior_behavior_parallaxMult, parallaxMult);
        if (mult < 0 || mult > 1) {
            mult = parallaxMult;
        }
        parallaxMult = mult;
        a.recycle();
    }

    /**
     * Read on every pull and animation frame, so a change applies from the next frame.
     */
    public void setParallaxMult(float parallaxMult) {
        this.parallaxMult = parallaxMult;
    }

    /**
     * Sets the maximum growth: divisor 2 lets the bar grow by at most half its height at full
     * pull.
     */
    public void setParallaxDivisor(float parallaxDivisor) {
        this.parallaxDivisor = parallaxDivisor;
    }

    public void setOnPullDownListener(OnPullDownListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    public int getPullState() {
        return pullState;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int layoutDirection) {
        // Layout runs first so that getHeight below returns the laid-out height.
        boolean isStarted = super.onLayoutChild(parent, child, layoutDirection);
        // The lookup result is kept; if no view carries the tag, the field stays null, the lookup
        // repeats on each layout, and all target moves are skipped.
        if (targetView == null) {
            //parallax target view
            targetView = parent.findViewWithTag(parent.getContext().getString(R.string.string_tag_parallax_target_view));
        }
        initOffsets(child);
        return isStarted;
    }

    private void initOffsets(AppBarLayout appBarLayout) {
        // Lets children draw outside the bar's bounds while its top and bottom are moved.
        appBarLayout.setClipChildren(false);
        appBarHeight = appBarLayout.getHeight();
        targetTop = getTargetTop();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only touch scrolls set the flag; a non-touch scroll leaves touchScrolling and pullState
        // unchanged.
        if (type == ViewCompat.TYPE_TOUCH) {
            touchScrolling = true;
            pullState = 1;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Pull range: dragging down (dy < 0) while the bar is at full height or beyond, or pushing
        // up (dy > 0) while it is still stretched. Non-touch scrolls in this range are neither
        // applied nor passed to super.
        boolean pullCondition = (dy < 0 && child.getBottom() >= appBarHeight) || (dy > 0 && child.getBottom() > appBarHeight); //up、down direction
        if (pullCondition) {
            if (type == ViewCompat.TYPE_TOUCH) {
                applyPullScroll(child, target, dy);
            }
        } else {
            /**
             * 继承并使用父类滚动方法
             */
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        }
    }

    /**
     * 顶部展开、缩进效果
     */
    private void applyPullScroll(AppBarLayout child, View target, int dy) {
        float multThreshold = 300;
        // dy is negative when dragging down, so each pixel of finger movement adds half a pixel,
        // capped at 300.
        pullDistance += -dy * 0.5F;
        pullDistance = Math.min(pullDistance, multThreshold);
        //scale factor value
        scale = Math.max(1, 1 + pullDistance / multThreshold);
        //expanded head height
        expandedBottom = appBarHeight + (int) (appBarHeight / parallaxDivisor * (scale - 1));
        child.setBottom(expandedBottom);
        child.setTop((int) ((expandedBottom - appBarHeight) * parallaxMult));
        int positionMult = 3;   //目标view的位置变化基数
        int target2TopLen = (int) (targetTop + pullDistance * (1F / positionMult)); //target view move to top
        setTargetTop(target2TopLen);
        // Keeps the scrolling child at its top while the header absorbs the drag.
        target.setScrollY(0);
    }

    public boolean handleNestedFling(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        int fling2OriginVelocity = 100;
        // A fast fling clears touchScrolling; if this runs before the touch stop, animateBack
        // snaps back at once instead of animating.
        if (velocityY > fling2OriginVelocity) {
            touchScrolling = false;
        }
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        //a fast fling clears the touch-scrolling flag
        return handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View target, int type) {
        // Only the end of a touch scroll triggers the spring-back; the end of a fling does not.
        if (type == ViewCompat.TYPE_TOUCH) {
            animateBack(child);
        }
        super.onStopNestedScroll(parent, child, target, type);
    }

    /**
     * 松手回弹动画
     */
    private void animateBack(AppBarLayout child) {
        if (pullDistance > 0) {
            // pullDistance is cleared at once, but scale and expandedBottom keep the released
            // values for the animation to start from.
            pullDistance = 0;
            if (touchScrolling) {
                // Captured once, so each frame interpolates from this start toward the baseline.
                int targetTopPosition = getTargetTop();
                ValueAnimator animator = ValueAnimator.ofFloat(scale, 1).setDuration(200);
                animator.addUpdateListener(animation -> updateAnimation(child, targetTopPosition, animation));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pullState = 0;
                        if (pullDownListener != null) pullDownListener.onPullDownTriggered();
                    }
                });
                animator.start();
                if (pullDownListener != null) {
                    int step = 3; //3/4
                    // Called right after the animation starts, before onPullDownTriggered.
                    // Example: height 600 and divisor 2 give a threshold of 600 + 300*3/4 = 825,
                    // so a release at 900 reports true.
                    pullDownListener.onPullDownSettled(expandedBottom >= appBarHeight + appBarHeight / parallaxDivisor * step / 4);
                }
            } else {
                // Without touch scrolling, the bar and target snap back with no animation and no
                // listener calls.
                child.setBottom(appBarHeight);
                child.setTop(0);
                setTargetTop(targetTop);
                pullState = 0;
            }
        } else {
            pullState = 0;
        }
    }

    /**
     * 执行动画
     */
    private void updateAnimation(AppBarLayout child, int targetTopPosition, ValueAnimator animator) {
        float animVal = (float) animator.getAnimatedValue();
        // Moves the bottom by the interpolated fraction. Example: from 900 toward 600 at fraction
        // 0.5 gives 750, and the top becomes 150*0.2 = 30.
        float targetBottom = expandedBottom - (expandedBottom - appBarHeight) * animator.getAnimatedFraction();
        child.setBottom((int) targetBottom);
        child.setTop((int) ((targetBottom - appBarHeight) * parallaxMult));
        // Changes only this frame's copy of the captured start, so each frame computes again from
        // the released position.
        targetTopPosition -= (targetTopPosition - targetTop) * animator.getAnimatedFraction();
        setTargetTop(targetTopPosition);
    }

    private int getTargetTop() {
        return getViewTop(targetView);
    }

    /**
     * 目标view的当前位置(translateY)
     *
     * @param view targetView
     */
    private int getViewTop(View view) {
        // The visual top is the layout top plus translationY; a null view gives 0.
        return view != null ? (int) (view.getTop() + view.getTranslationY()) : 0;
    }

    /**
     * 目标view的伴随移动位置(translateY)
     *
     * @param target2TopLen targetView target2TopLen
     */
    private void setTargetTop(int target2TopLen) {
        // The translation is measured from the baseline targetTop, so passing targetTop sets it
        // back to zero.
        translateView(targetView, targetTop, target2TopLen);
    }

    /**
     * 执行位移，支持动画
     *
     * @param view targetView
     * @param from base top position
     * @param to   target top position
     */
    private void translateView(View view, int from, int to) {
        if (view != null) {
            view.setTranslationY(to - from);
        }
    }
}
