/*
 * Shows a floating card that prompts the user to exchange phone numbers. getResourceLayoutId names
 * the layout, initViews finds its views, and bindData fills them from a PhoneExchangeGuideCardBean
 * and logs an impression. The go button and the close button both dismiss the card and log the
 * same click action. Parameter p3 tells them apart: 1 means go and 2 means close. Only the go
 * button then opens the phone assistant dialog for the job.
 */
package com.mitera.bradelia.module.main.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneAssistantDialog;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.PhoneExchangeGuideCardBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 引导交换电话的悬浮布局
 */
public class CommonF1PhoneExchangeFloatView extends BaseFloatView<PhoneExchangeGuideCardBean> {

    private ZPUIConstraintLayout container;
    private ZPUIRoundButton goButton;
    private TextView titleView;
    private View closeView;

    public CommonF1PhoneExchangeFloatView(Context context) {
        this(context, null);
    }

    public CommonF1PhoneExchangeFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1PhoneExchangeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_phone_exchange_guide;
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.ctl_phone_exchange_tip);
        goButton = rootView.findViewById(R.id.btn_go);
        titleView = rootView.findViewById(R.id.tv_title);
        closeView = rootView.findViewById(R.id.iv_close);
    }

    @Override
    public void setParentClickable(boolean clickable) {
        container.setClickable(clickable);
    }

    @Override
    public boolean bindData(final PhoneExchangeGuideCardBean data) {
        // A missing bean or empty content dismisses the card and returns false, so no impression
        // is logged and the buttons are not wired.
        if (data == null || LText.empty(data.content)) {
            dismiss();
            return false;
        }
        AnalyticsTracker.create()
                .setAction("system-newguide-f1-phoneassistantpopup")
                .putLong("p2", data.jobId)
                .send();
        // The plain text is set first so the title still shows when there are no highlight ranges.
        // The styled copy replaces it only when ranges exist.
        titleView.setText(data.content);
        SpannableString spannableString = new SpannableString(data.content);

        if (data.highlightIndexs != null) {
            for (PhoneExchangeGuideCardBean.HighlightIndexBean bean : data.highlightIndexs) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF12ADA9"));
                // Each range [begin, end) is coloured, with end excluded. Both indexes must fall
                // within the content length, or setSpan throws an IndexOutOfBoundsException.
                spannableString.setSpan(foregroundColorSpan, bean.begin, bean.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(spannableString);
        }
        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is dismissed before the dialog is built.
                dismiss();
                AnalyticsTracker.create()
                        .setAction("action-list-phoneassistant-popupclick")
                        .putLong("p2", data.jobId)
                        .putInt("p3", 1)
                        .send();
                // The view's context must be an Activity because of this cast. The dialog gets the
                // bean's free flag, the job id, scene 1 and a default callback.
                PhoneAssistantDialog dialog = new PhoneAssistantDialog((Activity) getContext(), data.free);
                dialog.setJobId(data.jobId);
                dialog.setScene(1);
                dialog.setCallback(new PhoneAssistantDialog.Callback());
                dialog.showConfirmDialog();

            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not open the dialog. It only dismisses the card and logs p3 = 2.
                dismiss();
                AnalyticsTracker.create()
                        .setAction("action-list-phoneassistant-popupclick")
                        .putLong("p2", data.jobId)
                        .putInt("p3", 2)
                        .send();
            }
        });
        return true;
    }

}
