/*
 * Fetches several popup payloads in one batched request and shows at most one dialog per
 * showDialogs pass, for certified bosses only. loadDialogs builds the sub-requests, adding the
 * smurfs check only when a job id was saved. It stores the batch result in batchResponse and calls
 * showDialogs on success. showDialogs first tries any dialog a task already holds. If none is
 * shown, it moves the qualifying response parts into the singleton DialogTask instances, tries
 * again and then discards the progress guide. showNextDialog walks the tasks in a fixed priority
 * order and returns as soon as one branch has been taken.
 */
package com.mitera.bradelia.module.common.popup;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.BossCeoItemDialog;
import com.mitera.bradelia.common.dialog.CouponSelectionDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.SatisfactionInvestigateDialog;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.ProgressGudieActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossGetCeoItemRequest;
import net.bradelia.api.BossGetCeoItemResponse;
import net.bradelia.api.BossSmurfsCheckResponse;
import net.bradelia.api.BossSmurfsCheckRquest;
import net.bradelia.api.BossSmurfsOpenRequest;
import net.bradelia.api.GetBossLivingRoomInfoRequest;
import net.bradelia.api.GetBossLivingRoomInfoResponse;
import net.bradelia.api.GetCouponPopupListRequest;
import net.bradelia.api.GetCouponPopupListResponse;
import net.bradelia.api.GetSatisfactionInvestigateRequest;
import net.bradelia.api.GetSatisfactionInvestigateResponse;
import net.bradelia.api.PublicBossDialogDataBatchRequest;
import net.bradelia.api.PublicBossDialogDataBatchResponse;
import net.bradelia.api.SatisfactionInvestigateFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerInvestigationDialogBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class DialogPopupManager {

    /**
     * Kept after showDialogs, so a later showDialogs call without a new load reuses whatever parts
     * remain. The living-room, progress and smurfs parts are set to null once handed over so they
     * are not given out twice. The CEO, coupon and survey parts stay in place.
     */
    public PublicBossDialogDataBatchResponse batchResponse;


    public void loadDialogs(final BaseActivity activity, final int type) {
        GetCouponPopupListRequest couponPopupListRequest = new GetCouponPopupListRequest();
        GetSatisfactionInvestigateRequest satisfactionInvestigateRequest = new GetSatisfactionInvestigateRequest();
        BossGetCeoItemRequest bossGetCeoItemRequest = new BossGetCeoItemRequest();
        ProgressGuideRequest progressGuideRequest = new ProgressGuideRequest();
        GetBossLivingRoomInfoRequest bossLivingRoomInfoRequest = new GetBossLivingRoomInfoRequest();

        final BossSmurfsCheckRquest bossSmurfsCheckRquest;
        // The saved job id decides whether the smurfs check joins the batch. When LText.empty
        // reports it empty, the sub-request stays null and is not set on the batch request.
        final String jobId = SmurfsCheckTask.getSavedSmurfsDialog();
        if (!LText.empty(jobId)) {
            bossSmurfsCheckRquest = new BossSmurfsCheckRquest();
            bossSmurfsCheckRquest.jobId = jobId;
        } else {
            bossSmurfsCheckRquest = null;
        }

        PublicBossDialogDataBatchRequest request = new PublicBossDialogDataBatchRequest(new ApiRequestCallback<PublicBossDialogDataBatchResponse>() {
            @Override
            public void onSuccess(RequestExtras<PublicBossDialogDataBatchResponse> data) {
                batchResponse = data.value;
                if (batchResponse != null) {
                    if (batchResponse.bossSmurfsCheckResponse != null) {
                        // The job id is copied into the response because showNextDialog requires a
                        // non-empty jobId before showing the smurfs dialog and sends it with the
                        // open request.
                        batchResponse.bossSmurfsCheckResponse.jobId = jobId;
                    }
                }
                showDialogs(activity, type);
            }

            @Override
            public void onFailed(HttpError e) {
                // On failure the error is only logged. Nothing is shown and batchResponse keeps
                // its earlier value.
                L.d("DialogPopupManager", "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
            }

            @Override
            public void onComplete() {

            }
        });
        request.couponPopupListRequest = couponPopupListRequest;
        request.userSatisfactionInvestigationRequest = satisfactionInvestigateRequest;
        request.bossGetCeoItemRequest = bossGetCeoItemRequest;
        request.progressGuideRequest = progressGuideRequest;
        request.bossLivingRoomInfoRequest = bossLivingRoomInfoRequest;

        if (bossSmurfsCheckRquest != null) {
            request.bossSmurfsCheckRquest = bossSmurfsCheckRquest;
        }
        request.execute();
    }

    public void showDialogs(final BaseActivity activity, final int type) {
        // A dialog still held by a task from an earlier pass wins. In that case this call does not
        // hand out the new batch data at all.
        if (showNextDialog(activity, type))
            return;

        if (batchResponse != null) {
            if (batchResponse.bossLivingRoomInfoResponse != null) {
                GetBossLivingRoomInfoResponse response = batchResponse.bossLivingRoomInfoResponse;
                // The living-room part is handed over only when clickUrl is non-empty, because the
                // dialog's button opens that URL. Otherwise the part stays in batchResponse.
                if (!TextUtils.isEmpty(response.clickUrl)) {
                    LivingRoomTask.getInstance().setData(response);
                    batchResponse.bossLivingRoomInfoResponse = null;
                }
            }

            if (batchResponse.bossGetCeoItemResponse != null) {
                BossGetCeoItemResponse bossGetCeoItemResponse = batchResponse.bossGetCeoItemResponse;
                if (!TextUtils.isEmpty(bossGetCeoItemResponse.jumpUrl)) {
                    // The CEO part is not removed from batchResponse, so it is set on the task
                    // again on every pass. The static ceoDialogPending flag keeps it from showing
                    // twice in one process.
                    BossCeoItemTask.getInstance().setData(bossGetCeoItemResponse);
                }
            }
            if (batchResponse.couponPopupListResponse != null) {
                GetCouponPopupListResponse getCouponPopupListResponse = batchResponse.couponPopupListResponse;
                // Checking shouldShow here means a coupon already shown today is never loaded into
                // the task.
                if (getCouponPopupListResponse.couponGift != null && CouponPopupTask.getInstance().shouldShow()) {
                    CouponPopupTask.getInstance().setData(getCouponPopupListResponse);
                }
            }
            if (batchResponse.satisfactionInvestigateResponse != null) {
                GetSatisfactionInvestigateResponse satisfactionInvestigateResponse = batchResponse.satisfactionInvestigateResponse;
                if (satisfactionInvestigateResponse.preDialog != null && SatisfactionInvestigatePopupManager.getInstance().shouldShow()) {
                    SatisfactionInvestigatePopupManager.getInstance().setData(satisfactionInvestigateResponse);
                }
            }
            if (batchResponse.progressGuideResponse != null) {
                ProgressGuideRequest.ProgressGuideResponse progressGuideResponse = batchResponse.progressGuideResponse;
                if (progressGuideResponse.geekCardList != null) {
                    ProgressGuideTask.getInstance().setData(progressGuideResponse);
                    batchResponse.progressGuideResponse = null;
                }
            }
            if (batchResponse.bossSmurfsCheckResponse != null) {
                BossSmurfsCheckResponse bossSmurfsCheckResponse = batchResponse.bossSmurfsCheckResponse;
                // The smurfs response is handed over without conditions. Whether it appears
                // depends on its show field and on its texts being non-empty when showNextDialog
                // runs.
                SmurfsCheckTask.getInstance().setData(bossSmurfsCheckResponse);
                batchResponse.bossSmurfsCheckResponse = null;
            }
            // Only one of the newly loaded dialogs can show here. clearPending then drops the
            // progress guide, so if it was not shown in this pass, it is gone.
            showNextDialog(activity, type);
            clearPending();
        }
    }

    public void clearPending() {
        ProgressGuideTask.getInstance().clearData();
        if (batchResponse != null) {
            batchResponse.progressGuideResponse = null;
        }
    }

    /**
     * Static, so once a CEO dialog reports success, no DialogPopupManager instance shows it again
     * until the process restarts. The flag is not persisted.
     */
    private static boolean ceoDialogPending = true;

    /**
     * Priority order is living room, CEO item, coupon, satisfaction survey, progress guide, then
     * smurfs gift. Each branch returns the result of its own show() call. So a dialog whose show()
     * returns false ends the pass without trying the lower ones.
     */
    private boolean showNextDialog(final BaseActivity activity, int type) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (!UserManager.isBossRole()) {
            return false;
        }
        // Any type other than 0 returns false here. showDialogs still loads the tasks in that
        // case, but nothing is displayed.
        if (type != 0) {
            return false;
        }
        UserBean userBean = UserManager.getLoginUser();
        // Besides having the boss role, the logged-in user must have bossInfo.certification equal
        // to 3, or nothing is shown.
        if (null == userBean || null == userBean.bossInfo || userBean.bossInfo.certification != 3) {
            return false;
        }
        if (LivingRoomTask.getInstance().getData() != null) {
            showLivingRoomDialog(activity, LivingRoomTask.getInstance().getData());
            // The living-room dialog counts as shown without a result from show(). consume only
            // clears the data, so each handed-over response is displayed once.
            LivingRoomTask.getInstance().consume();
            return true;
        }
        // Repeat showings are stopped only by the static ceoDialogPending flag, which flips only
        // when show() reports success.
        if (BossCeoItemTask.getInstance().getData() != null && ceoDialogPending) {
            BossCeoItemDialog dialog = new BossCeoItemDialog(activity, BossCeoItemTask.getInstance().getData());
            boolean showDialog = dialog.show();
            if (showDialog) {
                ceoDialogPending = false;
            }
            return showDialog;
        }
        if (CouponPopupTask.getInstance().getData() != null) {
            CouponSelectionDialog couponSelectionDialog = new CouponSelectionDialog(activity, CouponPopupTask.getInstance().getData());
            boolean showDialog = couponSelectionDialog.show();
            if (showDialog) {
                // consume stamps the current time, so CouponPopupTask.shouldShow refuses another
                // coupon until the next calendar day.
                CouponPopupTask.getInstance().consume();
            }
            return showDialog;
        }
        if (SatisfactionInvestigatePopupManager.getInstance().getData() != null) {
            final GetSatisfactionInvestigateResponse satisfactionInvestigateResponse = SatisfactionInvestigatePopupManager.getInstance().getData();
            ServerInvestigationDialogBean serverInvestigationDialogBean = satisfactionInvestigateResponse.preDialog;
            final long surveyId = satisfactionInvestigateResponse.surveyId;
            final int userType = satisfactionInvestigateResponse.userType;
            SatisfactionInvestigateDialog dialog = new SatisfactionInvestigateDialog(activity, serverInvestigationDialogBean, userType, new SatisfactionInvestigateDialog.InvestigateSubmitListener() {
                @Override
                public void onSubmit(ServerInvestigationDialogBean.ServerInvestigationButton result, String otherOpinion) {
                    // surveyId is captured when the dialog is built, so the feedback goes to the
                    // displayed survey even after the task's data has been consumed.
                    submitSurveyFeedback(result, otherOpinion, surveyId);
                }
            });
            boolean showDialog = dialog.show();
            if (showDialog) {
                // The analytics event is sent only when the dialog actually showed. It carries the
                // message type as p2 and the user type as p5.
                AnalyticsTracker.create()
                        .setAction("user-quest-alert")
                        .put("p2", String.valueOf(serverInvestigationDialogBean.messageType))
                        .put("p5", String.valueOf(userType))
                        .send();
                SatisfactionInvestigatePopupManager.getInstance().consume();
            }
            return showDialog;
        }
        // A response whose geekCardList is null or empty is skipped, so the guide screen is never
        // opened without cards.
        if (ProgressGuideTask.getInstance().getData() != null && ProgressGuideTask.getInstance().getData().geekCardList != null && !ProgressGuideTask.getInstance().getData().geekCardList.isEmpty()) {
            ProgressGudieActivity.start(activity, ProgressGuideTask.getInstance().getData().geekCardList);
            ProgressGuideTask.getInstance().consume();
            return true;
        }
        // shouldShow means the response's show field equals 1. The dialog also needs img, title,
        // content and jobId to be non-empty. If any is empty, the task data and the saved job id
        // are kept and the method returns false.
        if (SmurfsCheckTask.getInstance().shouldShow()) {
            BossSmurfsCheckResponse data = SmurfsCheckTask.getInstance().getData();
            final String img = data.img;
            final String title = data.title;
            final String content = data.content;
            final String jobId = data.jobId;
            if (!LText.empty(img) && !LText.empty(title) && !LText.empty(content) && !LText.empty(jobId)) {
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                builder.setSingleButton()
                        .setImage(new DialogUtils.ImageParams(1, Uri.parse(img), 0.49830508F))
                        .setTitle(title)
                        .setDesc(content)
                        .setPositiveAction("\u7acb\u5373\u4f7f\u7528", new SingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // The open request runs on each button click. A progress dialog
                                // covers it from onStart to onComplete, and both success and
                                // failure are reported by toast.
                                BossSmurfsOpenRequest request = new BossSmurfsOpenRequest(new ApiRequestCallback<HttpResponse>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        activity.showProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(RequestExtras<HttpResponse> data) {
                                        ToastUtils.showText("\u5f00\u542f\u6210\u529f\uff01");
                                    }

                                    @Override
                                    public void onComplete() {
                                        activity.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailed(HttpError e) {
                                        ToastUtils.showText(e.getErrorReason());
                                    }
                                });
                                request.jobId = jobId;
                                request.execute();
                            }
                        })
                        .build()
                        .show();
                // After showing, both the task data and the saved job id are cleared. The next
                // loadDialogs therefore leaves out the smurfs check until saveSmurfsDialog stores
                // an id again.
                AnalyticsTracker.create().setAction("action-list-f1-hellogiftshow").put("p", jobId).send();
                SmurfsCheckTask.getInstance().clearData();
                SmurfsCheckTask.clearSmurfsDialog();
                return true;
            }
        }
        return false;
    }

    private void submitSurveyFeedback(ServerInvestigationDialogBean.ServerInvestigationButton result, String otherOpinion, final long surveyId) {
        // When no choice was made, nothing is sent. A null or empty opinion is sent as an empty
        // comment.
        if (null == result) {
            return;
        }
        // The callbacks are empty, so the outcome of the feedback request is neither shown nor
        // retried.
        SatisfactionInvestigateFeedbackRequest request = new SatisfactionInvestigateFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
            }

            @Override
            public void onFailed(HttpError e) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.comment = TextUtils.isEmpty(otherOpinion) ? "" : otherOpinion;
        request.value = result.data;
        request.surveyId = surveyId;
        request.execute();
    }

    /**
     * Called from showNextDialog with data that reached LivingRoomTask only through the non-empty
     * clickUrl check in showDialogs. The button passes that URL to ProtocolHandler.
     */
    public void showLivingRoomDialog(final Activity activity, final GetBossLivingRoomInfoResponse response) {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setCancelable(false).setSingleButton().setTitle(response.title)
                .setDesc(response.desc)
                .setPositiveAction(response.buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(activity, response.clickUrl).handle();
                    }
                }).build().show();
    }

}
