/*
 * Callbacks that BossInterviewPresenter drives. They cover loading and progress display, the item
 * list, an actions row, one layout per interview status, and notices after status changes or
 * feedback. On each redraw, showItems and showActions come before the single status method the
 * presenter picks.
 */
package com.mitera.bradelia.interviews.detail;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

public interface BossInterviewView extends ProgressView {

    void showLoading();

    void hideLoading();

    /**
     * Can receive null when the detail has no affiliation.
     */
    void showItems(List<InterviewInfoBaseBean> items);

    /**
     * isAudioVideo is true when the interview type is 1 or 3. One redraw may call this twice, and
     * the later call passes false.
     */
    void showActions(boolean isAudioVideo, ServerInterviewDetailBean interviewDetail);

    void showRejected(ServerInterviewDetailBean interviewDetail);

    void showCancelled(ServerInterviewDetailBean interviewDetail);

    void showWaitComment(ServerInterviewDetailBean interviewDetail);

    void showWaited(ServerInterviewDetailBean interviewDetail);

    void showWithdrawn(ServerInterviewDetailBean interviewDetail);

    void showAboutToStart(ServerInterviewDetailBean interviewDetail);

    void showTimeout(ServerInterviewDetailBean interviewDetail);

    void showTimeup(ServerInterviewDetailBean interviewDetail);

    void showBossCommented(ServerInterviewDetailBean interviewDetail);

    void showDefault(ServerInterviewDetailBean interviewDetail);

    /**
     * Called after a successful cancel with status 2 and the cancel reason.
     */
    void onStatusChanged(int status, String reason);

    void showDetail(ServerInterviewDetailBean interviewDetail);

    /**
     * Receives the feedback reply's info. It is not called when the returned status is 15.
     */
    void showRemark(ServerInterviewRemarksInfoBean info);

    void onFeedbackSuccess();

    void refreshPage();
}
