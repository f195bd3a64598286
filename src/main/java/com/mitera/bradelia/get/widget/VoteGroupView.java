/*
 * Two-option vote widget with two modes chosen by bindOptions. Before a vote it shows two option
 * buttons; after a vote it shows both names, their percentages and a bar filled to the first
 * option's share. voteState is -1 until bindOptions runs, 0 when neither option is voted and 1
 * when either is, and button clicks reach VoteClickListener only in state 0. Every constructor
 * inflates the same layout, wires the views and builds the pulse animators.
 */
package com.mitera.bradelia.get.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;

public class VoteGroupView extends FrameLayout {
    private TextView leftButton;
    private TextView rightButton;
    private Group singleVoteGroup;
    private Group resultGroup;
    private TextView leftText;
    private TextView rightText;
    private TextView rightPercent;
    private TextView leftPercent;
    private SeekBar progressBar;
    /**
     * Gates the button clicks: -1 before any bind, 0 while neither option is voted, 1 once either
     * is.
     */
    private int voteState = -1;
    /**
     * Holds the four scale animators grouped to play together; built in startPulseAnimation.
     */
    private AnimatorSet animatorSet;


    public VoteGroupView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VoteGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoteGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Optional; while it is null, button clicks are ignored.
     */
    private VoteClickListener voteClickListener;

    public interface VoteClickListener {
        void onLeftVoteClick();

        void onRightVoteClick();
    }

    public void setVoteClick(VoteClickListener voteClickListener) {
        this.voteClickListener = voteClickListener;
    }

    private void initViews() {
        inflate(getContext(), GetResources.LayoutRes.get_view_vote, this);
        // Lets children draw outside their own bounds instead of being clipped by this layout.
        setClipChildren(false);
        progressBar = findViewById(GetResources.IdRes.sb_vote);
        leftButton = findViewById(GetResources.IdRes.tv_vote_left);
        rightButton = findViewById(GetResources.IdRes.tv_vote_right);
        singleVoteGroup = findViewById(GetResources.IdRes.group_vote_layout_1);
        resultGroup = findViewById(GetResources.IdRes.group_vote_layout_2);
        leftText = findViewById(GetResources.IdRes.tv_vote_left_text);
        rightText = findViewById(GetResources.IdRes.tv_vote_right_text);
        rightPercent = findViewById(GetResources.IdRes.tv_vote_right_percent);
        leftPercent = findViewById(GetResources.IdRes.tv_vote_left_percent);
        // Disabled so the bar only displays the result and cannot be dragged.
        progressBar.setEnabled(false);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless bindOptions has put the view in the not-voted state; the right
                // button below follows the same rule.
                if (voteClickListener != null && voteState == 0) {
                    voteClickListener.onLeftVoteClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voteClickListener != null && voteState == 0) {
                    voteClickListener.onRightVoteClick();
                }
            }
        });
        startPulseAnimation();
    }

    //  构建心跳动画
    private void startPulseAnimation() {
        // The left keyframes peak at the second of five values and the right ones at the fourth.
        // In each 3000 ms cycle the left button swells first and the right one later, and both
        // return to 1.0.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(leftButton, "scaleX", 1.0f, 1.08f, 1.0f, 1.0f, 1.0f);
        animator1.setDuration(3000);
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftButton, "scaleY", 1.0f, 1.08f, 1.0f, 1.0f, 1.0f);
        animator2.setDuration(3000);
        animator2.setRepeatMode(ObjectAnimator.RESTART);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator animato3 = ObjectAnimator.ofFloat(rightButton, "scaleX", 1.0f, 1.0f, 1.0f, 1.08f, 1.0f);
        animato3.setDuration(3000);
        animato3.setRepeatMode(ObjectAnimator.RESTART);
        animato3.setRepeatCount(ObjectAnimator.INFINITE);
        animato3.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator animato4 = ObjectAnimator.ofFloat(rightButton, "scaleY", 1.0f, 1.0f, 1.0f, 1.08f, 1.0f);
        animato4.setDuration(3000);
        animato4.setRepeatMode(ObjectAnimator.RESTART);
        animato4.setRepeatCount(ObjectAnimator.INFINITE);
        animato4.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet = new AnimatorSet();
        // All four animators are grouped to run in parallel, so both axes of each button scale in
        // step.
        animatorSet.play(animator1).with(animator2).with(animato4).with(animato3);
    }

    public void bindOptions(VoteOptionBean option1, VoteOptionBean option2) {
        // Returns early if either option is missing, keeping the current state and views.
        if (null == option1 || null == option2 || null == resultGroup || null == resultGroup) {
            return;
        }
        // A vote on either option switches the view to the result layout.
        if (option1.voted == 1 || option2.voted == 1) {
            voteState = 1;
        } else {
            voteState = 0;
        }
        if (voteState == 1) {
            singleVoteGroup.setVisibility(GONE);
            resultGroup.setVisibility(VISIBLE);
            if (option1.voted == 1) {
                leftText.setText(option1.name);
                rightText.setText(option2.name);
                leftText.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_blue, 0, 0, 0);
                rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Checked after option1, so if both report a vote, the green marker on the right wins
            // and the left marker is cleared.
            if (option2.voted == 1) {
                rightText.setText(option2.name);
                leftText.setText(option1.name);
                rightText.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_green, 0, 0, 0);
                leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Percentages are shown as given, e.g. 40 and 60 become "40%" and "60%"; nothing
            // checks that they add up to 100.
            rightPercent.setText(option2.percent + "%");
            leftPercent.setText(option1.percent + "%");

            progressBar.setMax(100);
            // The bar fills to option1's share out of 100; for example, 40 fills 40 percent.
            progressBar.setProgress(option1.percent);
            // No thumb at 0 or 100, where the bar is empty or full; otherwise the vote_icon_thumb
            // drawable marks the split.
            if (option1.percent == 0 || option1.percent == 100) {
                progressBar.setThumb(null);
            } else {
                if (getContext() == null) {
                    progressBar.setThumb(null);
                } else {
                    progressBar.setThumb(ContextCompat.getDrawable(getContext(), GetResources.DrawableRes.vote_icon_thumb));
                }
            }
        } else if (voteState == 0) {
            // Not voted: the buttons carry the option names and the result group hides.
            singleVoteGroup.setVisibility(VISIBLE);
            resultGroup.setVisibility(GONE);
            leftButton.setText(option1.name);
            rightButton.setText(option2.name);
        }
    }
}
