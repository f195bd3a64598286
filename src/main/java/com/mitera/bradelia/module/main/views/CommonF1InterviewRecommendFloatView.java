/*
 * Floating tip for an interview recommendation. It shows the server title, the content with
 * server-given ranges highlighted in the app green colour, and a go button with fixed text. The
 * close button, wired once in initViews, only dismisses. The go button dismisses and then, if a
 * listener is set, logs an analytics event and calls the listener. bindData returns false only for
 * a null bean.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerF1InterviewTipBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class CommonF1InterviewRecommendFloatView extends BaseFloatView<ServerF1InterviewTipBean> {
    private ZPUIConstraintLayout parentLayout;
    private ZPUIRoundButton goButton;
    private MTextView titleView;
    private MTextView descView;
    /**
     * This field is public and can also be set through setListener. When it is null, a tap on go
     * only dismisses and nothing is logged.
     */
    public OnInterviewClickListener clickListener;


    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_interview_recommend;
    }

    @Override
    public void initViews(View rootView) {
        parentLayout = rootView.findViewById(R.id.cl_parent);
        goButton = rootView.findViewById(R.id.btn_go);
        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        // Bound once here rather than in bindData, since its action does not depend on the data.
        View closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setParentClickable(boolean clickable) {
        parentLayout.setClickable(clickable);
    }

    @Override
    public boolean bindData(final ServerF1InterviewTipBean bean) {
        if (bean == null) {
            return false;
        }
        titleView.setText(bean.title);
        int textColor = ContextCompat.getColor(getContext(), R.color.app_green);
        // Highlighting the content by the highlight list is delegated to CommonUiUtils, using the
        // colour resolved from the view's context.
        SpannableStringBuilder spb = CommonUiUtils.highlightServerText(bean.content, bean.highlightList, textColor);
        descView.setText(spb);
        goButton.setText("去看看");
        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the view is gone before the event is logged and the
                // listener runs.
                dismiss();
                if (clickListener != null) {
                    AnalyticsTracker.create()
                            .setAction("interview-near-click")
                            .send();
                    clickListener.onInterviewClick();
                }
            }
        });
        return true;
    }


    public CommonF1InterviewRecommendFloatView(Context context) {
        this(context, null);
    }

    public CommonF1InterviewRecommendFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1InterviewRecommendFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnInterviewClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnInterviewClickListener {
        public void onInterviewClick();
    }
}
