/*
 * Shows a two-sided vote result as a disabled seek bar whose progress is the left option's
 * percentage, with name labels for both options. When a loading animation is requested, two bars
 * first grow from zero to their shares over 500 ms with live percent text, and the seek bar
 * replaces them when the set ends. Afterwards the label of whichever option has voted set to 1
 * gets a marker icon.
 */
package com.mitera.bradelia.get.widget.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.zalsara.lbase.util.Scale;

public class VoteProgressView extends FrameLayout {

    private LinearLayout voteLayout;
    private TextView leftPercentView, rightPercentView, leftTextView, rightTextView;
    private SeekBar seekBar;
    private View leftView, rightView;

    public VoteProgressView(Context context) {
        super(context);
        initView();
    }

    public VoteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this frame and caches its children for showVoteResult. Disabling
     * the seek bar keeps it display-only, so the user cannot drag the result.
     */
    private void initView() {
        inflate(getContext(), GetResources.LayoutRes.get_vote_progress_view, this);
        this.seekBar = findViewById(GetResources.IdRes.sb_vote);
        this.rightPercentView = findViewById(GetResources.IdRes.tv_vote_right_percent);
        this.leftPercentView = findViewById(GetResources.IdRes.tv_vote_left_percent);
        this.leftTextView = findViewById(GetResources.IdRes.tv_vote_left_text);
        this.rightTextView = findViewById(GetResources.IdRes.tv_vote_right_text);
        this.voteLayout = findViewById(GetResources.IdRes.ll_vote);
        this.leftView = findViewById(GetResources.IdRes.v_vote_left);
        this.rightView = findViewById(GetResources.IdRes.v_vote_right);
        this.seekBar.setEnabled(false);
    }

    /**
     * votePercent is the left option's share, and the right side always gets 100 minus it; nothing
     * clamps it. Both options are dereferenced below, so neither may be null.
     */
    public void showVoteResult(int votePercent, VoteOptionBean leftOption, VoteOptionBean rightOption,
                               boolean usedLoadingAnimation) {
        if (usedLoadingAnimation) {
            voteLayout.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator leftAnimator = ValueAnimator.ofInt(0, votePercent);
            ValueAnimator rightAnimator = ValueAnimator.ofInt(0, 100 - votePercent);
            animatorSet.setDuration(500);
            // Bar space is the view's width less two 50 dp margins. For example, a 1080 px view at
            // density 3 gives 1080 - 300 = 780 px, so perWidth is 7.8 and a 60/40 split ends with
            // bars of 468 px and 312 px.
            int totalWidth = (getWidth() - 2 * Scale.dip2px(getContext(), 50.0F));
            // pixels per percent point
            float perWidth = totalWidth / 100F;
            leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame returns early if a view it needs was not found during inflation.
                    if (leftView == null) {
                        return;
                    }
                    if (leftPercentView == null) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    // Assumes the bar's parent is a LinearLayout, since the cast is to its
                    // LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
                    layoutParams.width = (int) (value * perWidth);
                    leftView.setLayoutParams(layoutParams);
                    leftPercentView.setText(value + "%");
                }
            });
            rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (rightView == null) {
                        return;
                    }
                    if (rightPercentView == null) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
                    layoutParams.width = (int) (value * perWidth);
                    rightView.setLayoutParams(layoutParams);
                    rightPercentView.setText(value + "%");
                }
            });
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the end callback swaps back to the seek bar; the cancel callback is
                    // empty, so a cancelled set leaves the bars showing.
                    if (voteLayout != null && seekBar != null) {
                        voteLayout.setVisibility(View.GONE);
                        seekBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.play(leftAnimator).with(rightAnimator);
            animatorSet.start();
            // Progress is set now while the seek bar is hidden, so it is already correct when the
            // end callback reveals it.
            seekBar.setProgress(votePercent);
        } else {
            voteLayout.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgress(votePercent);
            leftPercentView.setText(votePercent + "%");
            // The subtraction runs before the string join, so 60 gives "40%".
            rightPercentView.setText(100 - votePercent + "%");
        }
        // The left flag is tested first, so if both are 1 only the left is marked; if neither is,
        // labels and icons keep whatever an earlier call set.
        if (leftOption.voted == 1) {
            leftTextView.setText(leftOption.name);
            rightTextView.setText(rightOption.name);
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_blue, 0, 0, 0);
            // Clears the other label's icon so a reused view does not keep an old marker on both
            // sides.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (rightOption.voted == 1) {
            // The right option's name goes into the right label, and its marker is set on the right
            // label.
            leftTextView.setText(leftOption.name);
            rightTextView.setText(rightOption.name);
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_green, 0, 0, 0);
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
