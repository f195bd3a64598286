/*
 * Shows the step of an interview in progress. setFlow fills the title and the joined tips from the
 * flow's result, shows the action button only when the result status is 1, and then passes that
 * status to setStep. setStep keeps the last step it saw and calls the FlowStepListener only when
 * the value changes, so repeated setFlow calls with the same status notify once. A null flow hides
 * the whole view and leaves the stored step untouched.
 */
package com.mitera.bradelia.interviews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerInterviewFlowBean;

/**
 * 面试进行中的流程：当前步骤（resultStatus）、标题与提示，以及进入下一步的按钮；步骤变化时通知 FlowStepListener
 */
public class InterViewingFlowView extends LinearLayout {

    public interface FlowStepListener {
        void onStepChanged(int currentStep);
    }

    private final MTextView titleText;
    private final MTextView tipsText;
    private final MTextView actionButton;
    private FlowStepListener stepListener;
    /**
     * -1 means no step has been seen yet, so the first setStep call with any other value notifies
     * the listener.
     */
    private int currentStep = -1;

    public InterViewingFlowView(Context context) {
        this(context, null);
    }

    public InterViewingFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_interviewing_flow, this);
        titleText = findViewById(R.id.tv_flow_title);
        tipsText = findViewById(R.id.tv_flow_tips);
        actionButton = findViewById(R.id.tv_flow_action);
    }

    public void setFlowStepListener(FlowStepListener stepListener) {
        this.stepListener = stepListener;
    }

    public void setOnActionClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setFlow(ServerInterviewFlowBean flow) {
        if (flow == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ServerInterviewFlowBean.ResultBean result = flow.getResult();
        titleText.setText(result != null ? result.getTitle() : "");
        // Tips are joined one per line. With a null result or an empty tips list, the text is set
        // to empty so tips from an earlier flow do not stay on screen.
        tipsText.setText(result != null && !LList.isEmpty(result.getTips()) ? android.text.TextUtils.join("\n", result.getTips()) : "");
        // 1 可获取结果时才显示按钮
        actionButton.setVisibility(flow.getResultStatus() == 1 ? View.VISIBLE : View.GONE);
        setStep(flow.getResultStatus());
    }

    public void setStep(int step) {
        // Repeat values stop here. For example, two setFlow calls with status 1 call
        // onStepChanged(1) only once.
        if (step == currentStep) return;
        currentStep = step;
        if (stepListener != null) {
            stepListener.onStepChanged(step);
        }
    }
}
