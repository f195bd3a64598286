/*
 * Shows a floating card of recommended keywords, laid out as gray chips in a flex box under a tip
 * line. initViews wires two exits. The close icon dismisses the card at once. The go text plays a
 * fly-away animation, then hides the card and notifies the listener inherited from BaseFloatView.
 * bindData rebuilds the chips on every call, so the same view can be bound again with new
 * keywords.
 */
package com.mitera.bradelia.module.main.views;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.zalsara.lbase.util.LList;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

/**
 * 推荐关键词的悬浮布局
 */
public class CommonF1RecommendView extends BaseFloatView<CommonF1RecommendPopKeywordBean> {

    private ZPUIConstraintLayout container;
    private TextView tipView;
    private FlexboxLayout keywordBox;

    public CommonF1RecommendView(Context context) {
        this(context, null);
    }

    public CommonF1RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_recommend_keyword;
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.cl_parent);

        // The go and close views are kept only as locals because their handlers never change after
        // setup.
        TextView goView = rootView.findViewById(R.id.tv_go);
        tipView = rootView.findViewById(R.id.tv_tip);
        keywordBox = rootView.findViewById(R.id.flex_box);

        ImageView imgClose = rootView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        goView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public void setParentClickable(boolean clickable) {
        container.setClickable(clickable);
    }

    @Override
    public boolean bindData(CommonF1RecommendPopKeywordBean bean) {
        // A null bean or an empty keyword list returns false and leaves the views untouched. This
        // card does not dismiss itself here.
        if (bean == null || LList.isEmpty(bean.getKeywordList())) {
            return false;
        }

        if (!TextUtils.isEmpty(bean.title)) {
            tipView.setText(bean.title);
        } else {
            // If the bean has no title, a fixed default tip is shown instead.
            tipView.setText("为您找到一批具有以下特征的牛人");
        }

        // The box is cleared first so that binding again replaces the previous chips instead of
        // adding to them.
        keywordBox.removeAllViews();

        for (String word : bean.getKeywordList()) {
            // Blank words are skipped. A list that holds only blank words still returns true, with
            // an empty box.
            if (!TextUtils.isEmpty(word)) {
                CommonF1KeywordView keywordView = new CommonF1KeywordView(context);
                // The String overload applies the gray chip style.
                keywordView.setText(word);
                keywordBox.addView(keywordView);
            }
        }

        return true;
    }

    /**
     * Over 800ms the card slides 500px right and 2000px up, shrinks to 20% on both axes and fades
     * to transparent. Only onAnimationEnd does any work.
     */
    private void dismissWithAnimation() {

        // animate() leaves the end values on the view; BaseFloatView.setData resets them when the
        // card is shown again.
        CommonF1RecommendView.this.animate()
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The card is set to GONE and the listener is told only after the
                        // animation finishes. This is why go closes more slowly than the close
                        // icon.
                        setVisibility(GONE);
                        if (listener != null) {
                            listener.onDismiss();
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                })
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(800)
                .translationX(500)
                .translationY(-2000)
                .scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0)
                .start();
    }
}
