/*
 * Inflates a layout into this frame and animates its progress bar up to 100 over one second,
 * repeating without end until stopped. The running flag records whether the animation is on and is
 * reported by isAnimating. Call startProgressAnimation before stopProgressAnimation, because
 * stopping cancels the animator that starting creates.
 */
package com.mitera.bradelia.get.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mitera.bradelia.get.GetResources;

public class GetGuideInfoView extends FrameLayout {
    private ProgressBar progressBar;
    private ValueAnimator animator;
    /**
     * Set true by start and false by stop; this is the only state isAnimating reads.
     */
    private boolean running;

    public GetGuideInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(GetResources.LayoutRes.get_view_guide_info_btn, this, true);
        progressBar = v.findViewById(GetResources.IdRes.get_lead_progressbar);
    }

    public void startProgressAnimation() {
        running = true;
        // A new animator is built on each start call and replaces the previous reference.
        animator = ValueAnimator.ofInt(100);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int p = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(p);
            }
        });
        animator.start();
    }

    public void stopProgressAnimation() {
        running = false;
        animator.cancel();
        // After cancel, the bar is pushed to full so it doesn't stay frozen at the last frame's
        // value.
        progressBar.setProgress(100);
    }

    public boolean isAnimating() {
        return running;
    }
}
