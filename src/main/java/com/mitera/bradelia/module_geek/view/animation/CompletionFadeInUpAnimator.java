/*
 * Sets the add and remove animation lengths to 350 ms on the library's fade-in-up item animator;
 * both constructors apply the same values, and the other durations keep the library defaults.
 */
package com.mitera.bradelia.module_geek.view.animation;

import android.view.animation.Interpolator;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

/**
 * 完善信息列表：新问题自下而上淡入
 */
public class CompletionFadeInUpAnimator extends FadeInUpAnimator {

    public CompletionFadeInUpAnimator() {
        setAddDuration(350);
        setRemoveDuration(350);
    }

    public CompletionFadeInUpAnimator(Interpolator interpolator) {
        super(interpolator);
        setAddDuration(350);
        setRemoveDuration(350);
    }
}
