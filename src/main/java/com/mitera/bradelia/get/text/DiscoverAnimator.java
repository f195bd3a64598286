/*
 * Plays a one-shot overlay animation that lifts a screenshot of a source view and flies it,
 * shrinking, toward a target view. The constructor only stores the activity, both views and a
 * minimum screen Y. play() does the work, chaining four stages through listener callbacks: a
 * fade-in of an empty image, a shrink and slide toward the source's top-right corner, a rise to
 * just below the target, and a final shrink and fade into the target. The image rides in a
 * full-window overlay added to the decor view, which is removed when the last stage ends or when
 * any of the three later stages is cancelled.
 */
package com.mitera.bradelia.get.text;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.utils.screenshot.ViewScreenshot;
import com.zalsara.lbase.util.Scale;

/**
 * 发现动态动画组件
 */
public class DiscoverAnimator {

    private Activity       activity;
    private View           sourceView;
    private View           targetView;
    private int            topLimit;

    public DiscoverAnimator(Activity activity, View sourceView, View targetView, int topLimit) {
        this.activity = activity;
        this.sourceView = sourceView;
        this.targetView = targetView;
        this.topLimit = topLimit;
    }

    /**
     * Returns true once the fade-in has been started, and false when any field is null or the
     * source sits above topLimit; on a false return nothing has been added to the window.
     */
    public boolean play() {
        if (activity == null) return false;
        if (sourceView == null) return false;
        if (targetView == null) return false;

        final AnimatorSet set = new AnimatorSet();
        final AnimatorSet animatorSetBack = new AnimatorSet();
        int[] sourcePoints = new int[2];
        int[] targetPoints = new int[2];
        sourceView.getLocationOnScreen(sourcePoints);
        targetView.getLocationOnScreen(targetPoints);
        // Screen coordinates are used because the overlay spans the whole decor view, so a top
        // margin equal to the source's screen Y puts the image over the source.
        int sourceTop = sourcePoints[1];
        int targetTop = targetPoints[1];

        //位置的Y小于固定的距离就直接不进行动画了
        if (sourceTop < topLimit) return false;

        //获取发现截图
        ViewScreenshot viewScreenshot = new ViewScreenshot(sourceView);
        // Taken before the overlay is attached, so the bitmap holds only the source view; it is
        // shown only after the fade-in ends.
        Bitmap sourceBitmap = viewScreenshot.capture();

        //获取Decor-View
        View decorView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_discover_anim, null);
        // The decor view is cast to FrameLayout and the overlay is added at full size above all
        // content, so the image can travel across the window up to the target.
        final FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
        frameLayout.addView(decorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final ImageView imageView = (ImageView) decorView.findViewById(GetResources.IdRes.iv_discover_img);
        // The cast requires the image's parent in the inflated layout to be a LinearLayout. Only
        // the height and top margin are copied from the source here.
        LinearLayout.LayoutParams discoverLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        discoverLayoutParams.height = sourceView.getHeight();
        discoverLayoutParams.topMargin = sourcePoints[1];
        imageView.setLayoutParams(discoverLayoutParams);

        //顺序播放，先执行透明进入动画
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 0.7f);
        // The fade-in runs on the still-empty ImageView and reaches 0.7 alpha after 300 ms.
        alphaIn.setDuration(300);
        alphaIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //透明进入完成才设置界面图片
                imageView.setImageBitmap(sourceBitmap);
                //执行动画动作
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Started before the later animators are built: its end callback comes on a later frame,
        // after play() has finished building and wiring the set and the stages below.
        alphaIn.start();


        int sW = sourceView.getWidth();
        int sH = sourceView.getHeight();
        // Both sides shrink to 9.2 percent, matching the 0.092 scale target. Example: a 1000 x 400
        // source gives tW = 92 and tH = 36 (36.8 truncated).
        int tW = (int) (sW * 0.092d);
        int tH = (int) (sH * 0.092d);
        int offSetX = Scale.dip2px(activity, 20);
        int offSetY = Scale.dip2px(activity, 15);
        // Scaling keeps the view centred, so (sW - tW) / 2 lines the shrunk image's right edge up
        // with the source's right edge, and (tH - sH) / 2 lines its top edge up with the source's
        // top. The dp offsets then pull it 20 dp left and 15 dp down. With offsets of 60 and 45
        // px: dX = 454 - 60 = 394 and dY = -182 + 45 = -137.
        int dX = (sW - tW) / 2 - offSetX;
        int dY = (tH - sH) / 2 + offSetY;
        // Distance from the target's bottom edge to the source's top. Example: sourceTop 800,
        // targetTop 100, target height 120 give sT = 580. Moving up by sT leaves the image's top
        // offSetY below the target's bottom.
        int sT = sourceTop - targetTop - targetView.getHeight();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.092f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.092f);
        // The keyframes are spread evenly over 500 ms, so each axis reaches its full shift at
        // about 333 ms and holds there until the set ends.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0, dX / 2, dX, dX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0, dY / 2, dY, dY);
        // Five alpha keyframes over 500 ms: the image fades from 0.7 to 0 by 125 ms, is back to
        // fully opaque by 250 ms, and stays opaque.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.7F, 0, 1, 1, 1);

        //弹回上去的顶层动画
        ObjectAnimator translationYTop = ObjectAnimator.ofFloat(imageView, "translationY", dY, dY - sT);


        // The scale finishes at 300 ms while translation and alpha run for 500 ms, so the set
        // ends, and the next stage begins, at 500 ms.
        scaleX.setDuration(300);
        scaleY.setDuration(300);
        translationX.setDuration(500);
        translationY.setDuration(500);
        alpha.setDuration(500);
        translationYTop.setDuration(400);

        set.playTogether(scaleX, scaleY, translationX, translationY, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Second hop: only translationY moves, over 400 ms, from dY up to dY - sT, while
                // scale and translationX stay where the set left them.
                translationYTop.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                frameLayout.removeView(decorView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        translationYTop.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //执行收起动画
                animatorSetBack.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                frameLayout.removeView(decorView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(imageView, "scaleX", 0.092f, 0f);
        ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(imageView, "scaleY", 0.092f, 0f);
        ObjectAnimator alphaBack = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.0f);
        // The final drop moves the thumbnail a further targetHeight / 2 + tH / 2 + offSetY upward.
        // With target height 120, tH 36 and offSetY 45, it rises 123 px. The X shift is (tW -
        // targetWidth) / 2, which for a 200 px wide target moves it 54 px left.
        ObjectAnimator translationYBack = ObjectAnimator.ofFloat(imageView, "translationY", dY - sT, dY - sT - targetView.getHeight() / 2 - tH / 2 - offSetY);
        ObjectAnimator translationXBack = ObjectAnimator.ofFloat(imageView, "translationX", dX, dX + (tW - targetView.getWidth()) / 2);

        scaleXBack.setDuration(300);
        scaleYBack.setDuration(300);
        alphaBack.setDuration(300);
        translationYBack.setDuration(300);
        translationXBack.setDuration(300);

        // Last stage: every part runs for 300 ms, and both its end and its cancel remove the
        // overlay from the decor view.
        animatorSetBack.playTogether(alphaBack, translationYBack, translationXBack, scaleXBack, scaleYBack);
        animatorSetBack.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                frameLayout.removeView(decorView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                frameLayout.removeView(decorView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }
}
