/*
 * Manages a single floating mini-player view added to the current activity's decor view, with a
 * FloatWindowFragment hosted inside it. A WindowLayoutConfig holds its sizes and position in
 * pixels, built on the first show after a reset, while dockState records whether it floats (0) or
 * is docked at the left (1) or right (2) edge. show inflates and places the view, attaches the
 * fragment and registers this object as its touch and window listener. Drag callbacks then move
 * the view, releases snap it to the nearer side, outside touches dock it partly off-screen, and
 * fragment callbacks expand, shrink or undock it. setEnabled(true) must precede show, and reset
 * clears the flags.
 */
package com.mitera.bradelia.window.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.window.FloatWindowFragment;
import com.mitera.bradelia.window.TouchHelper;
import com.mitera.bradelia.window.WindowTouchUtils;
import com.mitera.bradelia.window.model.WindowLayoutConfig;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.Scale;
import com.mitera.bradelia.display.DisplayUtils;

public class FloatWindowController
        implements FloatWindowFragment.FloatWindowListener, TouchHelper.TouchListener {

    /**
     * The inflated view inside the decor view; null while no window is attached, and most methods
     * return early in that case.
     */
    private View windowView;
    private FloatWindowFragment fragment;
    /**
     * Kept across activities until reset, so position and size carry over when the window is shown
     * in another activity.
     */
    private WindowLayoutConfig windowModel;
    private boolean modelReady = false;
    private boolean enabled = false;
    private boolean shown;

    /**
     * Handed to the fragment in attachWindow; it reports drags back through onDragMove and
     * onDragRelease.
     */
    private TouchHelper touchHelper = new TouchHelper(this);
    // 0 = floating, 1 = docked at the left edge, 2 = docked at the right edge
    private int dockState = 0;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile FloatWindowController instance;

    public static FloatWindowController getInstance() {
        if (instance == null) {
            synchronized (FloatWindowController.class) {
                if (instance == null) {
                    instance = new FloatWindowController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTouchStart(int x, int y) {
    }

    /**
     * Building the config only when modelReady is false means a window reshown in a later activity
     * keeps its last position instead of returning to the default corner.
     */
    public void show(BaseActivity activity) {
        if (!enabled) return;
        if (activity == null) return;
        if (shown) return;
        if (!modelReady) {
            windowModel = createLayoutConfig((LActivity) activity);
            modelReady = true;
        }
        attachWindow((LActivity) activity);
        shown = true;
    }

    /**
     * shown is cleared even when removeFloatWindow finds nothing to remove.
     */
    public void hide(BaseActivity activity) {
        if (!enabled) return;
        removeFloatWindow(activity);
        shown = false;
    }

    /**
     * The fragment may belong to an earlier activity than the one passed in, so it is removed
     * through its own activity's FragmentManager. commitAllowingStateLoss avoids an exception when
     * that activity's state has already been saved.
     */
    private void removeFloatWindow(FragmentActivity activity) {
        if (activity == null) return;
        if (windowView == null) return;
        if (fragment == null) return;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == activity) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
        } else if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
        }
        decorView.removeView(windowView);
        windowView = null;
        fragment = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // A touch outside the floating window docks it to the nearer screen edge.
    public void handleTouchEvent(MotionEvent event) {
        if (!enabled) return;
        if (windowView == null) return;
        // Once docked, outside touches are ignored until the window is undocked through the
        // fragment.
        if (dockState == 1 || dockState == 2) return;
        if (event.getAction() != MotionEvent.ACTION_DOWN) return;
        if (isFragmentInteracting()) return;
        if (WindowTouchUtils.isInsideView(windowView, event.getRawX(), event.getRawY())) return;
        // The window's left x is compared with half the screen width. For example, on a 1080 px
        // screen the threshold is 540, so a window at x = 30 docks left.
        int threshold = windowModel.screenWidth / 2;
        if (windowView.getX() < threshold) {
            dockLeft();
        } else {
            dockRight();
        }
    }

    /**
     * dockState is set before the animation starts, so further outside touches during the 250 ms
     * are ignored. Width shrinks to dockedWidth while translation moves to leftDockX, and windowX
     * is left unchanged so undocking can return to it. The fragment gets onDockStart at once and
     * onDockedLeft when the set ends.
     */
    private void dockLeft() {
        if (windowModel == null) return;
        if (windowView == null) return;
        dockState = 1;
        ValueAnimator animator = WindowAnimator.createIntAnimator(windowModel.currentWidth, windowModel.dockedWidth);
        animator.addUpdateListener(this::onWidthAnimated);
        ObjectAnimator translator = WindowAnimator.createTranslationAnimator(
                windowView, windowModel.windowX, windowModel.leftDockX);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(translator);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fragment != null) {
                    fragment.onDockedLeft();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setDuration(250);
        set.start();
        if (fragment != null) {
            fragment.onDockStart();
        }
    }

    /**
     * Mirror of dockLeft for the right edge: it animates to rightDockX and reports onDockedRight
     * at the end.
     */
    private void dockRight() {
        if (windowModel == null) return;
        if (windowView == null) return;
        dockState = 2;
        ValueAnimator animator = WindowAnimator.createIntAnimator(windowModel.currentWidth, windowModel.dockedWidth);
        animator.addUpdateListener(this::onWidthAnimated);
        ObjectAnimator translator = WindowAnimator.createTranslationAnimator(
                windowView, windowModel.windowX, windowModel.rightDockX);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(translator);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fragment != null) {
                    fragment.onDockedRight();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.setDuration(250);
        set.start();
        if (fragment != null) {
            fragment.onDockStart();
        }
    }

    /**
     * Sizes are set in dp and converted with Scale.dip2px. The docked window is 50 dp wide:
     * leftDockX of -26 dp leaves 24 dp visible on the left, and rightDockX of screenWidth - 24 dp
     * leaves 24 dp visible on the right. The floating window starts 10 dp from the left edge and
     * 90 dp above the bottom.
     */
    private WindowLayoutConfig createLayoutConfig(LActivity activity) {
        WindowLayoutConfig model = new WindowLayoutConfig();
        int screenHeight = DisplayUtils.getScreenHeight(activity);
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int padding = Scale.dip2px(activity, 10);
        model.height = Scale.dip2px(activity, 40);
        model.expandedWidth = Scale.dip2px(activity, 150);
        model.normalWidth = Scale.dip2px(activity, 100);
        model.dockedWidth = Scale.dip2px(activity, 50);
        model.currentWidth = model.normalWidth;
        model.windowX = padding;
        model.windowY = screenHeight - Scale.dip2px(activity, 90);
        model.leftDockX = -Scale.dip2px(activity, 26);
        model.rightDockX = screenWidth - Scale.dip2px(activity, 24);
        model.screenHeight = screenHeight;
        model.screenWidth = screenWidth;
        model.statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        model.margin = padding;
        return model;
    }

    private void attachWindow(LActivity activity) {
        if (windowModel == null) return;
        windowView = LayoutInflater.from(activity)
                .inflate(R.layout.window_float_window, null);
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Width and x follow dockState, so a window re-attached in a new activity appears in the
        // same docked or floating state.
        int width = (dockState == 0 ? windowModel.currentWidth : windowModel.dockedWidth);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, windowModel.height);
        // The view is added before the transaction so the R.id.float_window container is in the
        // activity's hierarchy when the fragment is placed into it.
        decorView.addView(windowView, params);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        fragment = FloatWindowFragment.newInstance(dockState);
        transaction.add(R.id.float_window, fragment).show(fragment).commitAllowingStateLoss();
        if (dockState == 0) {
            windowView.setX(windowModel.windowX);
        } else if (dockState == 1) {
            windowView.setX(windowModel.leftDockX);
        } else if (dockState == 2) {
            windowView.setX(windowModel.rightDockX);
        }
        windowView.setY(windowModel.windowY);
        fragment.setTouchHelper(touchHelper);
        fragment.setFloatWindowListener(this);
    }

    @Override
    public void onDragMove(int rootCenterX, int rootCenterY, int rawY, int screenY) {
        if (windowModel == null) return;
        if (windowView == null) return;
        int newX = rootCenterX - windowModel.currentWidth / 2;
        int newY = rootCenterY - windowView.getHeight() / 2;
        int maxY = windowModel.screenHeight - windowView.getHeight() - windowModel.margin;
        int minY = windowModel.statusBarHeight + windowModel.margin;
        if (newY < minY) newY = minY;
        if (newY > maxY) newY = maxY;
        windowModel.windowX = newX;
        windowModel.windowY = newY;
        windowView.setX(windowModel.windowX);
        windowView.setY(windowModel.windowY);
    }

    @Override
    public void onDragRelease(int rootCenterX, int rootCenterY) {
        if (windowModel == null) return;
        if (windowView == null) return;
        dockState = 0;
        int threshold = windowModel.screenWidth / 2;
        if (rootCenterX < threshold) {
            int from = windowModel.windowX;
            int to = windowModel.margin;
            moveView(windowView, from, to);
            windowModel.windowX = to;
        } else {
            int from = windowModel.windowX;
            int to = windowModel.screenWidth - windowModel.currentWidth - windowModel.margin;
            moveView(windowView, from, to);
            windowModel.windowX = to;
        }
    }

    private void moveView(View target, int from, int to) {
        WindowAnimator.animateTranslationX(target, from, to);
    }

    /**
     * Shared update listener for every width animation; ofInt animators yield Integer values.
     * Setting the layout params each frame triggers a relayout at the new width.
     */
    private void onWidthAnimated(ValueAnimator animation) {
        if (windowView == null) return;
        int width = (Integer) animation.getAnimatedValue();
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) windowView.getLayoutParams();
        params.width = width;
        windowView.setLayoutParams(params);
    }

    /**
     * currentWidth is set to the target before animating, so a repeated call returns early. The
     * animation starts from normalWidth whatever the actual width is.
     */
    @Override
    public void expandWindow() {
        if (windowView == null) return;
        if (windowModel == null) return;
        if (windowModel.currentWidth == windowModel.expandedWidth) return;
        windowModel.currentWidth = windowModel.expandedWidth;
        WindowAnimator.animateIntValue(windowModel.normalWidth, windowModel.expandedWidth,
                this::onWidthAnimated);
    }

    @Override
    public void onFragmentCollapse() {
        if (dockState == 0) {
            expandWindow();
            snapToNearestEdge();
        } else {
            if (windowModel != null) {
                windowModel.currentWidth = windowModel.expandedWidth;
            }
        }
    }

    @Override
    public void shrinkWindow() {
        if (windowView == null) return;
        if (windowModel == null) return;
        if (windowModel.currentWidth == windowModel.normalWidth) return;
        dockState = 0;
        windowModel.currentWidth = windowModel.normalWidth;
        WindowAnimator.animateIntValue(windowModel.expandedWidth, windowModel.normalWidth,
                this::onWidthAnimated);
    }

    @Override
    public void snapToEdge() {
        shrinkWindow();
        snapToNearestEdge();
    }

    @Override
    public void onExpandToggle(boolean expanded) {
        if (windowView == null) return;
        if (windowModel == null) return;
        dockState = 0;
        windowModel.currentWidth = expanded ? windowModel.currentWidth : windowModel.normalWidth;
        ValueAnimator widthAnim = WindowAnimator.createIntAnimator(
                windowModel.dockedWidth, windowModel.currentWidth);
        widthAnim.addUpdateListener(this::onWidthAnimated);
        ObjectAnimator translation = WindowAnimator.createTranslationAnimator(
                windowView, windowModel.leftDockX, windowModel.windowX);
        AnimatorSet set = new AnimatorSet();
        set.play(widthAnim).with(translation);
        set.setInterpolator(new DecelerateInterpolator());
        if (fragment != null) {
            fragment.onUndockFromLeft();
        }
        set.setDuration(250);
        set.start();
    }

    @Override
    public void onDockToggle(boolean expanded) {
        if (windowView == null) return;
        if (windowModel == null) return;
        dockState = 0;
        windowModel.currentWidth = expanded ? windowModel.currentWidth : windowModel.normalWidth;
        ValueAnimator widthAnim = WindowAnimator.createIntAnimator(
                windowModel.dockedWidth, windowModel.currentWidth);
        widthAnim.addUpdateListener(this::onWidthAnimated);
        windowModel.windowX = windowModel.screenWidth - windowModel.currentWidth - windowModel.margin;
        ObjectAnimator translation = WindowAnimator.createTranslationAnimator(
                windowView, windowModel.rightDockX, windowModel.windowX);
        AnimatorSet set = new AnimatorSet();
        set.play(widthAnim).with(translation);
        set.setInterpolator(new DecelerateInterpolator());
        if (fragment != null) {
            fragment.onUndockFromRight();
        }
        set.setDuration(250);
        set.start();
    }

    public int getDockState() {
        return dockState;
    }

    @Override
    public void onActivityDetached(FragmentActivity activity) {
        removeFloatWindow(activity);
        reset();
    }

    /**
     * Neither the config nor dockState is cleared: the next show rebuilds the config, but attaches
     * the window in the dock state it last had.
     */
    public void reset() {
        enabled = false;
        modelReady = false;
        shown = false;
    }

    private boolean isFragmentInteracting() {
        if (fragment == null) return false;
        return fragment.isInteracting();
    }

    /**
     * Picks the side from windowX, the window's left edge, rather than from its centre as
     * onDragRelease does.
     */
    private void snapToNearestEdge() {
        if (windowModel == null) return;
        if (windowView == null) return;
        int center = windowModel.screenWidth / 2;
        if (windowModel.windowX < center) {
            int from = windowModel.windowX;
            int to = windowModel.margin;
            moveView(windowView, from, to);
            windowModel.windowX = to;
        } else {
            int from = windowModel.windowX;
            int to = windowModel.screenWidth - windowModel.currentWidth - windowModel.margin;
            moveView(windowView, from, to);
            windowModel.windowX = to;
        }
    }
}
