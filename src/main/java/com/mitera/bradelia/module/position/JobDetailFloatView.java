/*
 * Fills a job-detail header bar from a ServerJobHeadInfoBean and a JobBean in one bind call. bind
 * first picks between a discount badge and a plain icon, then sets the title and description, then
 * chooses between an action button and a right-side tip, and finally restyles or hides the button
 * when the job failed review. Each bind sets the visibility of the icon, badge, description,
 * button and tip, so these do not carry over from an earlier bind. The button text color captured
 * at construction is restored when the job has not failed review.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobHeadInfoBean;

/**
 * 职位详情 浮层头View
 */
public class JobDetailFloatView extends RelativeLayout {
    private SimpleDraweeView iconView;
    private TextView statusText;
    private TextView descText;
    private TextView buttonText;
    private TextView rightTipText;
    private FrameLayout reducedPriceLayout;
    private SimpleDraweeView reducedPriceIcon;
    private TextView reducedPriceText;
    /**
     * Read from the inflated layout before any bind changes it, so jobs that did not fail review
     * get the layout's colors back after a failed-review bind set green or white.
     */
    private ColorStateList buttonDefaultTextColors;

    public JobDetailFloatView(Context context) {
        this(context, null);
    }

    public JobDetailFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobDetailFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final View view = inflate(context, R.layout.layout_job_detail_float_view, this);
        iconView = view.findViewById(R.id.img_icon);
        statusText = view.findViewById(R.id.txt_status);
        descText = view.findViewById(R.id.txt_desc);
        buttonText = view.findViewById(R.id.txt_button);
        rightTipText = view.findViewById(R.id.tv_right_tip);
        reducedPriceLayout = view.findViewById(R.id.fl_reduced_price);
        reducedPriceIcon = view.findViewById(R.id.img_icon_reduced_price);
        reducedPriceText = view.findViewById(R.id.tv_reduced_price);
        buttonDefaultTextColors = buttonText.getTextColors();
    }

    public void bind(ServerJobHeadInfoBean headInfo, JobBean jobBean, OnClickListener listener) {
        // A null argument leaves the view exactly as the previous bind left it.
        if (headInfo == null || jobBean == null) {
            return;
        }
        // With a discount text, the image URL goes to the badge along with that text; without an
        // image URL neither badge nor icon shows and the discount text goes unused.
        if (!TextUtils.isEmpty(headInfo.collapseDiscountDesc)) {
            reducedPriceLayout.setVisibility(GONE);
            iconView.setVisibility(GONE);
            if (!TextUtils.isEmpty(headInfo.imgUrl)) {
                reducedPriceLayout.setVisibility(VISIBLE);
                reducedPriceIcon.setImageURI(headInfo.imgUrl);
                reducedPriceText.setText(headInfo.collapseDiscountDesc);
            }
        } else {
            // Without a discount, the URL feeds the plain icon, which shows only when the URL is
            // present.
            reducedPriceLayout.setVisibility(GONE);
            iconView.setVisibility(GONE);
            if (!TextUtils.isEmpty(headInfo.imgUrl)) {
                iconView.setImageURI(headInfo.imgUrl);
                iconView.setVisibility(VISIBLE);
            }
        }
        statusText.setText(headInfo.collapseTitle);
        descText.setText(headInfo.collapseDesc);
        descText.setVisibility(VISIBLE);
        // A non-empty url turns the button on and the tip off; only the caller's listener is
        // attached, and the URL value itself is not used here.
        if (!TextUtils.isEmpty(headInfo.url)) {
            buttonText.setText(headInfo.collapseOtherDesc);
            buttonText.setOnClickListener(listener);
            rightTipText.setVisibility(GONE);
            buttonText.setVisibility(VISIBLE);
        } else {
            // Without a url the tip shows collapseOtherDesc, or, when that is empty, the
            // description moves into the tip and the description line is hidden.
            buttonText.setVisibility(GONE);
            rightTipText.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(headInfo.collapseOtherDesc)) {
                rightTipText.setText(headInfo.collapseOtherDesc);
            } else {
                // descText is set back to VISIBLE earlier in each bind.
                descText.setVisibility(View.GONE);
                rightTipText.setText(headInfo.collapseDesc);
            }
        }
        //职位审核失败
        if (jobBean.isPositionAuthenticatedFailed()) {
            // Runs after the url choice and overrides the button's visibility. Only a positive
            // suggestModifyStatus shows it: 1 gives a green-outlined label, any other positive
            // value a white label on red. Zero or less, or a failure that misses the narrower
            // check, hides the button while the tip keeps its earlier state.
            if (jobBean.isPositionAuthenticatedFailedWithOutValidate() &&
                    headInfo.suggestModifyStatus > 0) {
                buttonText.setVisibility(VISIBLE);
                if (headInfo.suggestModifyStatus == 1) {
                    buttonText.setText("修改建议");
                    buttonText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                    buttonText.setBackgroundResource(R.drawable.bg_selector_green_button_border);
                } else {
                    buttonText.setText("去修改");
                    buttonText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white));
                    buttonText.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_red);
                }
                buttonText.setOnClickListener(listener);
                rightTipText.setVisibility(GONE);
            } else {
                buttonText.setVisibility(GONE);
            }
        } else {
            buttonText.setTextColor(buttonDefaultTextColors);
            // showType 1 gives red, 3 gray, and any other value green; the background is set even
            // when the button was hidden above.
            switch (headInfo.showType) {
                case 1:
                    buttonText.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_red);
                    break;
                case 3:
                    buttonText.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_gray);
                    break;
                default:
                    buttonText.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_green);
                    break;
            }
        }
    }
}
