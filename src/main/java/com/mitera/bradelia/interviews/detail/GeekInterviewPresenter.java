/*
 * Drives the geek-side interview detail screen. It loads the detail and flow for an interview id,
 * caches both, and shows them through GeekInterviewView before choosing which actions or reminder
 * to display. Accept, reject and cancel post to the server, patch the cached bean from the reply,
 * broadcast the new status and notify the view; accept and reject also reload the detail. Accept
 * asks for a resume first unless one has been sent or bossSource is 1. Reporting passes cached ids
 * to the report flow.
 */
package com.mitera.bradelia.interviews.detail;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.report.ReportSubmitter.ReportBuilder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.my.activity.geek.resume.chooser.ResumeChooser;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeChooseDialog;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekCheckInterviewFlowRequest;
import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.GeekGetBossInterviewDetailRequest;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.InterviewAcceptOrRejectRequest;
import net.bradelia.api.InterviewAcceptOrRejectResponse;
import net.bradelia.api.InterviewCancelRequest;
import net.bradelia.api.InterviewCancelResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekInterviewPresenter {
    private Activity activity;
    private InterviewParams params;
    private GeekInterviewView view;
    /**
     * The last full response. Its detail and flow are copied into the two fields below.
     */
    private GetInterviewDetailResponse detailResponse;

    private ServerInterviewDetailBean interviewDetail;
    /**
     * Passed to showFlow on each load and set to null after a cancel.
     */
    private ServerInterviewFlowBean flow;

    public GeekInterviewPresenter(Activity activity, InterviewParams params, GeekInterviewView view) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    /**
     * Fetches the detail and flow, so params must be non-null here. On a non-null body it replaces
     * both cached fields, then shows the detail, shows the flow and updates the actions, in that
     * order. A failure only shows the error text and leaves the cache unchanged.
     */
    public void loadInterviewDetail() {
        GeekGetBossInterviewDetailRequest request = new GeekGetBossInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GetInterviewDetailResponse> requestExtras) {
                detailResponse = requestExtras.value;

                if (detailResponse != null) {
                    interviewDetail = detailResponse.interviewDetail;
                    flow = detailResponse.flow;

                    view.showDetail(interviewDetail);
                    view.showFlow(flow);
                    updateActions();
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.from = params.apiFrom;
        HttpLauncher.execute(request);
    }

    /**
     * Asks the server to check the interview flow and passes a non-null reply to showFlowCheck. It
     * uses the same showLoading/hideLoading pair as the detail load.
     */
    public void checkInterviewFlow() {
        GeekCheckInterviewFlowRequest request = new GeekCheckInterviewFlowRequest(new ApiRequestCallback<GeekCheckInterviewFlowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GeekCheckInterviewFlowResponse> requestExtras) {
                GeekCheckInterviewFlowResponse responseResult = requestExtras.value;
                if (responseResult != null) {
                    view.showFlowCheck(responseResult);
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        HttpLauncher.execute(request);
    }

    /**
     * Runs only when the detail and its affiliation exist, and takes exactly one of three paths. A
     * pending response shows the accept and reject actions, with isHunter as the flag.
     * Waiting-for-comment or boss-commented starts a flow check and shows the remind dialog. Any
     * other status shows the remind dialog alone.
     */
    private void updateActions() {
        if (interviewDetail != null && interviewDetail.affiliation != null) {
            if (interviewDetail.isWaitResponse()) {
                view.showResponseActions(interviewDetail.isHunter);
            } else if (interviewDetail.isInterviewWaitComment() ||
                    interviewDetail.isInterviewBossCommented()) {
                checkInterviewFlow();
                view.showRemindDialog();
            } else {
                view.showRemindDialog();
            }
        }
    }

    /**
     * Rejecting sends type 2 with no resume id.
     */
    public void reject() {
        respond(2, 0);
    }

    /**
     * Accepts directly with resume id 0 when a resume was already sent or bossSource is 1.
     * Otherwise it opens the resume chooser and accepts once an item is picked. Does nothing until
     * the detail is loaded.
     */
    public void accept() {
        if (interviewDetail == null) {
            return;
        }
        if (interviewDetail.hasSendResume || interviewDetail.bossSource == 1) {
            respond(1, 0);
        } else {
            ResumeChooser.chooseResumeForItem(activity, view, new ResumeChooseDialog.ResumeItemClickListener() {
                @Override
                public void onItemClickListener(ServerResumeBean resumeBean) {
                    acceptWithResume(resumeBean);
                }
            });
        }
    }

    //接受面试并发送简历
    private void acceptWithResume(ServerResumeBean resume) {
        // A null choice still accepts, with resume id 0.
        respond(1, resume != null ? resume.resumeId : 0);
    }

    /**
     * Posts type 1 (from accept) or type 2 (from reject) with a resume id. On a non-null reply it
     * patches status, statusDesc and remainTip, and for type 1 also cancelCutoffTime. It then
     * reloads the detail, broadcasts and notifies the view.
     */
    private void respond(final int type, long resumeId) {
        InterviewAcceptOrRejectRequest request = new InterviewAcceptOrRejectRequest(new ApiRequestCallback<InterviewAcceptOrRejectResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(RequestExtras<InterviewAcceptOrRejectResponse> requestExtras) {
                InterviewAcceptOrRejectResponse responseResult = requestExtras.value;
                if (responseResult != null) {
                    interviewDetail.status = responseResult.status;
                    if (interviewDetail.affiliation != null) {
                        interviewDetail.affiliation.statusDesc = responseResult.statusDesc;
                        interviewDetail.affiliation.remainTip = "";
                        if (type == 1) {
                            interviewDetail.affiliation.cancelCutoffTime = responseResult.cancelCutoffTime;
                        }
                    }
                    //查询面试信息流程
                    loadInterviewDetail();

                    sendStatusBroadcast();

                    // The callback follows the status the server returned, not the requested type.
                    // A reply with status 1 calls onAccepted, status 2 calls onRejected, and any
                    // other value calls neither.
                    if (interviewDetail.status == 1) {
                        view.onAccepted();
                    } else if (interviewDetail.status == 2) {
                        view.onRejected();
                    }
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.status = type;
        request.interviewId = params.interviewId;
        request.resumeId = resumeId;
        HttpLauncher.execute(request);
    }

    /**
     * Cancels with a reason. On success it patches the bean, clears the cached flow and redraws
     * from the cached bean without reloading. It then broadcasts and calls onCancelled.
     */
    public void cancelInterview(final String reason) {
        view.showProgressDialog(activity.getString(R.string.loading));
        InterviewCancelRequest request = new InterviewCancelRequest(new ApiRequestCallback<InterviewCancelResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(RequestExtras<InterviewCancelResponse> requestExtras) {
                InterviewCancelResponse responseResult = requestExtras.value;
                if (responseResult != null) {
                    interviewDetail.status = responseResult.status;
                    if (interviewDetail.affiliation != null) {
                        interviewDetail.affiliation.statusDesc = responseResult.statusDesc;
                        interviewDetail.affiliation.remainTip = "";
                        interviewDetail.cancelReason = reason;
                    }

                    // The view is sent the detail and fresh actions here, but no new flow.
                    flow = null;
                    view.showDetail(interviewDetail);
                    updateActions();

                    sendStatusBroadcast();

                    view.onCancelled();
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.reason = reason;
        request.interviewId = params.interviewId;
        HttpLauncher.execute(request);
    }

    /**
     * Broadcasts the interview id and status, plus statusDesc when affiliation exists; it reads
     * the patched cached bean.
     */
    private void sendStatusBroadcast() {
        Intent intentMsg = new Intent(AppConstants.RECEIVER_INTERVIEW_STATUS_CHANGED);
        intentMsg.putExtra(AppConstants.DATA_LONG, params.interviewId);
        if (interviewDetail.affiliation != null) {
            intentMsg.putExtra(AppConstants.DATA_STRING, interviewDetail.affiliation.statusDesc);
        }
        intentMsg.putExtra(AppConstants.DATA_INT, interviewDetail.status);
        BroadcastUtils.sendBroadcast(activity, intentMsg);
    }

    /**
     * This check, hasMyBadRecord and hasOtherRemind all return false before the detail is loaded.
     */
    public boolean hasBadRecord() {
        return interviewDetail != null && interviewDetail.affiliation != null &&
                interviewDetail.affiliation.hasBadRecord();
    }

    public boolean hasMyBadRecord() {
        return interviewDetail != null && interviewDetail.affiliation != null &&
                interviewDetail.affiliation.hasMyBadRecord();
    }

    public boolean hasOtherRemind() {
        // True when otherInterviewRemind is non-empty by StringUtils2's test.
        return interviewDetail != null && !StringUtils2.isEmpty(interviewDetail.otherInterviewRemind);
    }

    public ServerInterviewDetailBean getInterviewDetail() {
        return interviewDetail;
    }

    /**
     * Starts a report of type 5 from the cached detail. bossId fills the geek-id slot, expectId
     * becomes the target, and the interview's securityId is passed as the reason. When a level is
     * picked, the evidence screen opens with the ids the dialog hands back, but with type 5 and
     * the securityId captured here rather than the dialog's reportSecurityId. The picked level is
     * not forwarded.
     */
    public void reportInterview() {
        if (interviewDetail == null) {
            ToastUtils.showText(activity, "参数错误");
            return;
        }

        // The value is read once, so the callback uses it even if a later load replaces the cached
        // bean.
        final String securityId = interviewDetail.securityId;
        new ReportBuilder()
                .setGeekId(interviewDetail.bossId)
                .setJobId(interviewDetail.jobId)
                .setTargetId(interviewDetail.expectId)
                .setReportType(5)
                .setReason(securityId)
                .setCallback(new ReportDialog.LevelPickListener() {
                    @Override
                    public void onLevelPicked(final int level, long uploadExpectId,
                                              long uploadBossId, long uploadJobId,
                                              long uploadTargetId, String reportSecurityId) {
                        ReportEvidenceActivity.start(activity,
                                uploadExpectId,
                                uploadBossId,
                                uploadJobId,
                                uploadTargetId,
                                5,
                                securityId);
                    }
                })
                .build(activity)
                .submit();
    }
}
