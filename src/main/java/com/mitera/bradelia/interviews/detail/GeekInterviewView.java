/*
 * Callbacks that GeekInterviewPresenter drives: loading and progress display, detail and flow
 * rendering, response actions and reminders, and notices after an accept, reject or cancel.
 */
package com.mitera.bradelia.interviews.detail;

import com.mitera.bradelia.common.ProgressView;

import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;

public interface GeekInterviewView extends ProgressView {

    /**
     * Receives the detail's isHunter value.
     */
    void showResponseActions(boolean isOfficial);

    void showRemindDialog();

    void onCancelled();

    void onAccepted();

    void onRejected();

    void showDetail(ServerInterviewDetailBean interviewDetail);

    void showFlow(ServerInterviewFlowBean flow);

    void showFlowCheck(GeekCheckInterviewFlowResponse flowResponse);

    void showLoading();

    void hideLoading();
}
