/*
 * Builds 250 ms decelerating animations for a view's translationX and for plain int values. The
 * animate methods configure and start at once. The create methods return bare animators with
 * default timing, so callers can play them together in an AnimatorSet and set duration and
 * interpolator on the set.
 */
package com.mitera.bradelia.window.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class WindowAnimator {
    public static void animateTranslationX(final View view, int from, int to) {
        if (view == null) return;
        // The property is looked up by name, so setTranslationX is used on each frame; the int
        // endpoints widen to float.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public static void animateIntValue(int from, int to, ValueAnimator.AnimatorUpdateListener updater) {
        // Without an updater the animated values would reach nothing, so no animator is started.
        if (updater == null) return;
        ValueAnimator animator = ValueAnimator.ofInt(from, to)
                .setDuration(250);
        animator.addUpdateListener(updater);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public static ValueAnimator createIntAnimator(int from, int to) {
        // Left unstarted with the default duration; FloatWindowController sets 250 ms on the
        // enclosing set.
        return ValueAnimator.ofInt(from, to);
    }

    public static ObjectAnimator createTranslationAnimator(View view, int from, int to) {
        return ObjectAnimator.ofFloat(view, "translationX", from, to);
    }
}
