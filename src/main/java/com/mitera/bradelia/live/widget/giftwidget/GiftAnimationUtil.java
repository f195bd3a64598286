/*
 * Builds view animations for gift rows. One is a 300 ms pop that shrinks the count from 1.6 times
 * to normal size around its center. The other is a set that slides a row in from one width to the
 * left and later fades it out.
 */
package com.mitera.bradelia.live.widget.giftwidget;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 礼物条目的动画：数量放大弹出；条目从左侧滑入、淡出
 */
public class GiftAnimationUtil {

    public static Animation createGiftAnimation(Context context) {
        ScaleAnimation scale = new ScaleAnimation(1.6f, 1f, 1.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        return scale;
    }

    public static AnimationSet createGiftAnimationSet(Context context) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(300);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        // The fade starts at 2700 ms and ends at 3000 ms, the same span as RewardLayout's
        // STAY_MILLIS.
        fade.setStartOffset(2700);
        fade.setDuration(300);
        set.addAnimation(slide);
        set.addAnimation(fade);
        return set;
    }
}
