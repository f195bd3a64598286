/*
 * A floating card that shows a suggested job's title and subtitle. It offers a close button and a
 * go button. Close dismisses the card at once and reports onClosed. Go asks the callback for a
 * screen point, then shrinks and fades the card toward it, and hides the card and reports
 * onDismissed when the animation ends. Both reports carry the job id stored by bindData. bindData
 * and setParentClickable use the views looked up in initViews.
 */
package com.mitera.bradelia.module.main.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;

import net.bradelia.api.SearchSuggestJobCardResponse;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class SearchAdvancedPositionRecommendView extends BaseFloatView<SearchSuggestJobCardResponse> {
    private TextView titleView;
    private TextView contentView;
    private ImageView closeButton;
    private TextView goButton;
    private ZPUIConstraintLayout parentLayout;
    private int jobId;
    private SearchCardCallback callBack;
    private int[] anchorLocation;

    public SearchAdvancedPositionRecommendView(Context context) {
        this(context, null);
    }

    public SearchAdvancedPositionRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAdvancedPositionRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_search_advance_position_recommend_card;
    }

    @Override
    public void initViews(View v) {
        parentLayout = v.findViewById(R.id.cl_parent);
        goButton = v.findViewById(R.id.tv_go);
        titleView = v.findViewById(R.id.tv_title);
        contentView = v.findViewById(R.id.tv_content);
        closeButton = v.findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });

        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoClicked();
            }
        });
    }

    @Override
    public void setParentClickable(boolean clickable) {
        parentLayout.setClickable(clickable);
    }

    @Override
    public boolean bindData(SearchSuggestJobCardResponse response) {
        // Returning false leaves the previous text and jobId untouched. A jobId of 0 or below
        // counts as no card, the same as a null response.
        if (response == null || response.jobId <= 0) return false;

        titleView.setText(response.title);
        contentView.setText(response.subTitle);
        // Kept so the close and dismiss reports say which job the card showed.
        jobId = response.jobId;

        return true;
    }

    private void animateToAnchor() {
        // The offset is anchor minus this view's screen center. For example, an anchor at (500,
        // 100) and a center at (300, 900) give a translation of (200, -800), which moves the
        // card's center onto the anchor. Index 0 of anchorLocation is read as x and index 1 as y.
        int[] centerXy = ViewPositionUtils.getCenterOnScreen(this);
        int offsetX = anchorLocation[0] - centerXy[0];
        int offsetY = anchorLocation[1] - centerXy[1];
        animateOut(offsetX, offsetY, SearchAdvancedPositionRecommendView.this);
    }

    /**
     * Over 800 ms the view moves by (x, y), fades to fully transparent and scales to 20% on both
     * axes. Only the end callback does any work.
     */
    private void animateOut(int x, int y, View scaleView) {
        scaleView.animate()
                .translationX(x).translationY(y)
                .alpha(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(800)
                .scaleY(0.2f)
                .scaleX(0.2f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding only at the end keeps the card visible through the whole motion.
                        // onDismissed fires only if a callback is set at that moment.
                        SearchAdvancedPositionRecommendView.this.setVisibility(View.GONE);

                        if (callBack != null) {
                            callBack.onDismissed(jobId);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Close skips the animation, and this class sends onClosed rather than onDismissed for it.
     */
    private void onCloseClicked() {
        dismiss();

        if (callBack != null) {
            callBack.onClosed(jobId);
        }
    }

    private void onGoClicked() {
        // Cleared first so an anchor from an earlier click is never reused. With no callback set,
        // the go button does nothing.
        anchorLocation = null;
        if (callBack != null) {
            anchorLocation = callBack.getAnchorLocation();
            animateToAnchor();
        }
    }

    public void setCallBack(SearchCardCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host to supply the target point and to learn how the card went away.
     */
    public interface SearchCardCallback {
        void onDismissed(int jobId);

        void onClosed(int jobId);

        /**
         * Expected to return an on-screen x,y pair, such as one from
         * ViewPositionUtils.getCenterOnScreen.
         */
        int[] getAnchorLocation();
    }
}
