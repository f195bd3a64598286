/*
 * Drives the boss-side interview detail screen. It fetches one interview by the id in
 * InterviewParams and keeps the returned ServerInterviewDetailBean as shared state. It then pushes
 * that bean to BossInterviewView as a list of item beans plus one status-specific layout. Cancel,
 * feedback and mark requests patch the cached bean from their reply instead of refetching; all but
 * sendFeedbackOnly then rebuild the items, rerun the status dispatch and broadcast the new status.
 * cancelInterview, sendFeedback, sendFeedbackOnly and markGeek dereference interviewDetail, so
 * they expect a successful loadInterviewDetail first.
 */
package com.mitera.bradelia.interviews.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.BossInterviewMarkGeekRequest;
import net.bradelia.api.BossInterviewMarkGeekResponse;
import net.bradelia.api.BossSendInterviewFeedbackRequest;
import net.bradelia.api.BossSendInterviewFeedbackResponse;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.InterviewCancelRequest;
import net.bradelia.api.InterviewCancelResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.base.ApiRequestCallback;

public class BossInterviewPresenter {

    private Activity activity;
    private BossInterviewView view;
    /**
     * Supplies interviewId, securityId and apiFrom to the requests and is handed to every item
     * bean built for the list.
     */
    private InterviewParams params;

    /**
     * Cached detail from the last successful load. It is null until then and is afterwards mutated
     * in place by the action callbacks.
     */
    private ServerInterviewDetailBean interviewDetail;

    public BossInterviewPresenter(Activity activity, InterviewParams params, BossInterviewView view) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    /**
     * Fetches the detail through HttpLauncher. A null params aborts with a toast before any
     * request is built. A failed request only toasts and leaves the previously cached bean
     * untouched, so the page keeps showing old data. onComplete hides the loading view that
     * onStart showed.
     */
    public void loadInterviewDetail() {
        if (params == null) {
            ToastUtils.showText("数据错误");
            return;
        }

        BossGetGeekInterviewDetailRequest request = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GetInterviewDetailResponse> requestExtras) {
                GetInterviewDetailResponse responseResult = requestExtras.value;
                // A null body is ignored without any message: nothing is cached and nothing is
                // redrawn.
                if (responseResult != null) {
                    interviewDetail = responseResult.interviewDetail;
                    // The items are built before updateView because both read the newly cached
                    // bean. When affiliation is missing, buildItems returns null and updateView
                    // does nothing, but refreshPage is still called.
                    view.showItems(buildItems());
                    updateView();
                    view.refreshPage();
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        // An absent or empty securityId is sent as an empty string rather than null.
        request.securityId = TextUtils.isEmpty(params.securityId) ? "" : params.securityId;
        request.from = params.apiFrom;
        HttpLauncher.execute(request);
    }

    /**
     * Builds the cards in a fixed order: contact, divider, action, divider, detail. A remark card
     * is appended only when hasRemark accepts the affiliation's remarks, so a bean without remarks
     * yields five items and one with remarks yields six. The method returns null, not an empty
     * list, when the bean or its affiliation is missing, and showItems receives that null as is.
     */
    private List<InterviewInfoBaseBean> buildItems() {
        if (interviewDetail == null || interviewDetail.affiliation == null) {
            return null;
        }

        List<InterviewInfoBaseBean> items = new ArrayList<>();
        items.add(new InterviewContactInfoBean(interviewDetail, params));
        items.add(new InterviewDividerInfo());
        items.add(new InterviewActionInfoBean(interviewDetail, params));
        items.add(new InterviewDividerInfo());
        items.add(new InterviewDetailInfoBean(interviewDetail, params));

        if (InterviewRemarkInfoBean.hasRemark(interviewDetail.affiliation.remarks)) {
            items.add(new InterviewRemarkInfoBean(interviewDetail, params));
        }

        return items;
    }

    /**
     * Picks one status layout through an if/else chain where the first matching predicate wins, so
     * the order of the checks settles overlapping states. A bean that matches none of them falls
     * through to showDefault. Both-sides-commented reuses the boss-commented layout, and
     * geek-commented reuses the wait-comment layout.
     */
    private void updateView() {
        if (interviewDetail == null || interviewDetail.affiliation == null) {
            return;
        }

        // Sets the actions flag to true only for type 1 or 3. The waiting-response, rejected and
        // timeout branches below override it with false, so this call must stay before the chain.
        // For example, a type 3 interview in the rejected state ends with showActions(false).
        view.showActions(interviewDetail.type == 1 || interviewDetail.type == 3, interviewDetail);

        if (interviewDetail.isWaitResponse()) {
            view.showActions(false, interviewDetail);
            //牛人待接受面试处理方式
            view.showDetail(interviewDetail);
        } else if (interviewDetail.isInterviewWaited()) {
            view.showWaited(interviewDetail);
        } else if (interviewDetail.isInterviewAboutToStart()) {
            view.showAboutToStart(interviewDetail);
        } else if (interviewDetail.isInterviewTimeup()) {
            view.showTimeup(interviewDetail);
        } else if (interviewDetail.isInterviewWaitComment() ||
                interviewDetail.isInterviewGeekCommented()) {
            view.showWaitComment(interviewDetail);
        } else if (interviewDetail.isInterviewBossCommented()) {
            //老板已评价处理方式
            view.showBossCommented(interviewDetail);
        } else if (interviewDetail.isInterviewRejected()) {
            view.showActions(false, interviewDetail);
            view.showRejected(interviewDetail);
        } else if (interviewDetail.isInterviewCancelled()) {
            view.showCancelled(interviewDetail);
        } else if (interviewDetail.isInterviewWithdraw()) {
            view.showWithdrawn(interviewDetail);
        } else if (interviewDetail.isInterviewTimeout()) {
            view.showActions(false, interviewDetail);
            view.showTimeout(interviewDetail);
        } else if (interviewDetail.isInterviewBothSideCommented()) {
            //双方都评价情况
            view.showBossCommented(interviewDetail);
        } else if (interviewDetail.isInterviewGeekNotCome()) {
            // A geek no-show reuses the timeout layout. Unlike the timeout branch, it keeps the
            // actions flag set at the top.
            view.showTimeout(interviewDetail);
        } else {
            //默认展示状态处理方式
            view.showDefault(interviewDetail);
        }
    }

    /**
     * Sends the cancel with the given reason. On a non-null reply it patches status and
     * statusDesc, clears remainTip and stores the reason locally, without reloading. It then
     * redraws, broadcasts and calls onStatusChanged with code 2 and the reason.
     */
    public void cancelInterview(final String reason) {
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
                    // statusDesc, remainTip and cancelReason are written only when affiliation is
                    // present; status is written regardless.
                    if (interviewDetail.affiliation != null) {
                        interviewDetail.affiliation.statusDesc = responseResult.statusDesc;
                        interviewDetail.affiliation.remainTip = "";
                        interviewDetail.cancelReason = reason;
                    }

                    view.showItems(buildItems());
                    updateView();

                    // Must come after the field updates, because sendStatusBroadcast reads status
                    // and statusDesc from the cached bean.
                    sendStatusBroadcast();

                    view.onStatusChanged(2, reason);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });
        request.reason = reason;
        request.interviewId = params.interviewId;
        HttpLauncher.execute(request);
    }

    /**
     * Opens the interview creation screen for the geek of the cached interview. The contact is
     * looked up by geek id, the current user role and geekSource; if none is found, the method
     * toasts and stops. When direct is true the current detail is passed to the new screen,
     * otherwise null is passed in that slot.
     */
    public void openCreateInterview(boolean direct) {
        if (interviewDetail == null) {
            ToastUtils.showText("数据错误");
            return;
        }

        ContactBean contactBean = ContactManager.getInstance().
                findContact(interviewDetail.geekId, UserManager.getUserRole().get(), interviewDetail.geekSource);

        if (contactBean == null) {
            ToastUtils.showText("您和该牛人已不是好友关系");
            return;
        }

        InterviewCreateActivity2.start(activity, contactBean, 0, true, direct ? interviewDetail : null, 0);
    }

    /**
     * Logs an analytics event, then posts the boss's verdict. A thumbUp maps to feedback 6 for the
     * request and "2" for analytics; otherwise the values are 3 and "1". rejectNotice is sent as
     * the request's first field. On a non-null reply the method patches status and statusDesc,
     * redraws, broadcasts, and passes the reply's info to showRemark.
     */
    public void sendFeedback(boolean thumbUp, boolean rejectNotice) {
        // The event is sent before the request is built, so it is logged even if the request later
        // fails.
        AnalyticsTracker.create().setAction("interview-result-add")
                .put("p", thumbUp ? "2" : "1")
                .put("p2", String.valueOf(interviewDetail.geekId))
                .put("p3", String.valueOf(params.interviewId))
                .send();
        BossSendInterviewFeedbackRequest request = new BossSendInterviewFeedbackRequest(new ApiRequestCallback<BossSendInterviewFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<BossSendInterviewFeedbackResponse> requestExtras) {
                BossSendInterviewFeedbackResponse responseResult = requestExtras.value;
                if (responseResult != null) {
                    interviewDetail.status = responseResult.status;
                    if (interviewDetail.affiliation != null) {
                        interviewDetail.affiliation.statusDesc = responseResult.statusDesc;
                    }
                    view.showItems(buildItems());
                    updateView();

                    sendStatusBroadcast();

                    // Status 15 is the only returned value that skips showRemark.
                    if (responseResult.status != 15) {
                        view.showRemark(responseResult.info);
                    }
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.feedback = thumbUp ? 6 : 3;
        request.first = rejectNotice;
        HttpLauncher.execute(request);
    }

    /**
     * Uses the same analytics and request values as sendFeedback. On success it only calls
     * onFeedbackSuccess: the cached bean, the list and the layout stay as they were, and no
     * broadcast is sent. The reply body is never read, so even a null body counts as success.
     */
    public void sendFeedbackOnly(boolean thumbUp, boolean rejectNotice) {
        AnalyticsTracker.create().setAction("interview-result-add")
                .put("p", thumbUp ? "2" : "1")
                .put("p2", String.valueOf(interviewDetail.geekId))
                .put("p3", String.valueOf(params.interviewId))
                .send();
        BossSendInterviewFeedbackRequest request = new BossSendInterviewFeedbackRequest(new ApiRequestCallback<BossSendInterviewFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<BossSendInterviewFeedbackResponse> requestExtras) {
                view.onFeedbackSuccess();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.feedback = thumbUp ? 6 : 3;
        request.first = rejectNotice;
        HttpLauncher.execute(request);
    }

    /**
     * Sends the boss's labels and note for the geek, with null or empty values sent as empty
     * strings. On a non-null reply it toasts, copies only the status into the bean and leaves
     * statusDesc as it was. It then redraws, broadcasts and finishes the host activity.
     */
    public void markGeek(String labels, String content) {
        BossInterviewMarkGeekRequest request = new BossInterviewMarkGeekRequest(new ApiRequestCallback<BossInterviewMarkGeekResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<BossInterviewMarkGeekResponse> requestExtras) {
                BossInterviewMarkGeekResponse responseResult = requestExtras.value;
                if (responseResult != null) {
                    ToastUtils.showText("已完成备注");
                    interviewDetail.status = responseResult.status;
                    view.showItems(buildItems());
                    updateView();
                    sendStatusBroadcast();

                    // Finishing the activity closes this screen. The broadcast goes out first so
                    // that other screens still receive the new status.
                    ActivityUtils.finishActivity((Context) activity);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.geekId = interviewDetail.geekId;
        request.labels = TextUtils.isEmpty(labels) ? "" : labels;
        request.note = TextUtils.isEmpty(content) ? "" : content;
        HttpLauncher.execute(request);
    }

    /**
     * Announces a status change with the interview id, the status code and, when affiliation is
     * present, the status description. Without affiliation the string extra is left out. The
     * cancel, feedback and mark success paths all use this method.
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
     * Returns false whenever the detail is not loaded or has no affiliation, so callers may ask
     * before the load completes.
     */
    public boolean hasBadRecord() {
        return interviewDetail != null && interviewDetail.affiliation != null &&
                interviewDetail.affiliation.hasBadRecord();
    }

    /**
     * Returns the live cached bean rather than a copy, so any change a caller makes is seen by
     * this presenter as well.
     */
    public ServerInterviewDetailBean getInterviewDetail() {
        return interviewDetail;
    }

}
