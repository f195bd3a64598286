/*
 * Decides which one-off popup, dialog or guide screen a job-seeker sees, based on a single batched
 * server call. fetchPopupData sends one request that bundles several queries. Its response is kept
 * in batchResponse and handed by dispatchResponses to singleton task objects, each holding the
 * data for one kind of popup. showPopup records the activity and page type, and tryShowPopup walks
 * those tasks in a fixed priority order, showing at most one thing per call. If nothing can be
 * shown yet, pendingShow lets the network callback retry once data arrives; a user agreement in
 * the response comes first and defers that retry until its dialog calls back.
 */
package com.mitera.bradelia.module.common.popup;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.InterviewQuestionDialog;
import com.mitera.bradelia.common.dialog.OverseasAuthDialog;
import com.mitera.bradelia.common.dialog.SatisfactionInvestigateDialog;
import com.mitera.bradelia.common.dialog.UserAgreementDialog;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.activity.BlueChatGuidanceActivity;
import com.mitera.bradelia.module.common.GeekNewActiveWelcomeActivity;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.ProgressGudieActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PopupWindowFactory;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.display.DisplayUtils;

import net.bradelia.api.BlueCollarF1GuideRequest;
import net.bradelia.api.BlueCollarF1GuideResponse;
import net.bradelia.api.BlueNewGeekJobCardRequest;
import net.bradelia.api.BlueNewGeekJobCardResponse;
import net.bradelia.api.GeekCheckInterviewFlowRequest;
import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.GeekStudyOverseasAuthenticationRequest;
import net.bradelia.api.GeekStudyOverseasAuthenticationResponse;
import net.bradelia.api.GeekStudyOverseasAuthenticationUpdateRequest;
import net.bradelia.api.GetSatisfactionInvestigateRequest;
import net.bradelia.api.GetSatisfactionInvestigateResponse;
import net.bradelia.api.GetSearchChatCardGuideMessageRequest;
import net.bradelia.api.GetSearchChatCardGuideMessageResponse;
import net.bradelia.api.GetUserAgreementPopupRequest;
import net.bradelia.api.GetUserAgreementPopupResponse;
import net.bradelia.api.LiveF1GuideRequest;
import net.bradelia.api.LiveF1GuideResponse;
import net.bradelia.api.PublicGeekDialogDataBatchRequest;
import net.bradelia.api.PublicGeekDialogDataBatchResponse;
import net.bradelia.api.SatisfactionInvestigateFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UserActiveQueryRequest;
import net.bradelia.api.UserActiveQueryResponse;
import net.bradelia.api.bean.QueryWorkBean;
import net.bradelia.api.bean.ServerInvestigationDialogBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerSearchChatCardGuideMessageBean;
import net.bradelia.api.bean.ServerUserAgreementBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.popup.cookie.CookieBar;

public class DialogPopupManager2 {
    
    /**
     * Activity from the latest showPopup call. The batch callback and the delayed chat-card
     * message both read it, so it is null until showPopup has run.
     */
    private BaseActivity activity;
    /**
     * Last batch result. Some sub-responses are set to null after hand-off, so a later dispatch of
     * the same batch does not load them again.
     */
    private PublicGeekDialogDataBatchResponse batchResponse;
    /**
     * True while a showPopup request is still waiting for something to show. It is set in
     * showPopup and cleared there only when the retry actually shows something.
     */
    private boolean pendingShow = false;
    /**
     * Page type passed to showPopup; most popups below only appear when it is 0.
     */
    private int popupType;
    /**
     * Runs on the main thread and receives the chat-card guide message that tryShowPopup queues
     * 3000 ms earlier.
     */
    private Handler handler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                ServerSearchChatCardGuideMessageBean messageBean = (ServerSearchChatCardGuideMessageBean) msg.obj;
                // popupType is checked again at delivery. If showPopup was called with a non-zero
                // type during the 3 s wait, the guide is dropped and its task data is left as it
                // was.
                if (messageBean != null && popupType == 0) {
                    showSearchChatCardGuide(activity, messageBean);
                    return true;
                }
            }
            return false;
        }
    });

    /**
     * Sends one request carrying every popup query. The result only reaches the screen here if
     * showPopup has already set activity and pendingShow; otherwise it waits in batchResponse for
     * the next showPopup.
     */
    public void fetchPopupData() {
        GetUserAgreementPopupRequest agreementRequest = new GetUserAgreementPopupRequest();
        GeekStudyOverseasAuthenticationRequest overseasRequest = new GeekStudyOverseasAuthenticationRequest();
        GetSatisfactionInvestigateRequest investigateRequest = new GetSatisfactionInvestigateRequest();
        GeekCheckInterviewFlowRequest interviewFlowRequest = new GeekCheckInterviewFlowRequest();
        UserActiveQueryRequest activeQueryRequest = new UserActiveQueryRequest();
        GetSearchChatCardGuideMessageRequest chatCardGuideRequest = new GetSearchChatCardGuideMessageRequest();
        ProgressGuideRequest progressGuideRequest = new ProgressGuideRequest();
        BlueCollarF1GuideRequest blueCollarF1GuideRequest = new BlueCollarF1GuideRequest();
        LiveF1GuideRequest liveF1GuideRequest = new LiveF1GuideRequest();
        PublicGeekDialogDataBatchRequest batchRequest = new PublicGeekDialogDataBatchRequest(new ApiRequestCallback<PublicGeekDialogDataBatchResponse>() {
            @Override
            public void onFailed(HttpError error) {
                L.d("DialogPopupManager", "");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<PublicGeekDialogDataBatchResponse> data) {
                // Stored even when nothing is pending, so a later showPopup can dispatch it
                // without another request.
                batchResponse = data.value;
                if (batchResponse != null) {
                    GetUserAgreementPopupResponse agreementResponse = batchResponse.userAgreementPopupResponse;
                    // A user agreement outranks every other popup. The method returns here, and
                    // the pending popup is retried only from the agreement dialog's callback
                    // through showPendingPopup.
                    if (agreementResponse != null && agreementResponse.agreement != null) {
                        showUserAgreementDialog(agreementResponse.agreement);
                        return;
                    }
                }
                // Retried only if showPopup already ran and found nothing to show.
                if (pendingShow && activity != null) {
                    dispatchResponses();
                    tryShowPopup(activity, popupType);
                }
            }
        });
        batchRequest.overseasAuthenticationRequest = overseasRequest;
        batchRequest.userSatisfactionInvestigationRequest = investigateRequest;
        batchRequest.checkInterviewFlowRequest = interviewFlowRequest;
        batchRequest.userAgreementPopupRequest = agreementRequest;
        batchRequest.userActiveQueryRequest = activeQueryRequest;
        batchRequest.progressGuideRequest = progressGuideRequest;
        batchRequest.guideMessageRequest = chatCardGuideRequest;
        batchRequest.blueCollarF1GuideRequest = blueCollarF1GuideRequest;
        batchRequest.liveF1GuideRequest = liveF1GuideRequest;
        // The job-card query is attached only when the stored last-time id is positive and the
        // flag is set; that id is sent as expectId, and an id of 0 leaves the sub-request out.
        long id = BlueNewGeekJobCardTask.getInstance().getLastTime();
        boolean blueJobFlag = BlueNewGeekJobCardTask.hasBlueNewGeekJobCardFlag();
        if (id > 0 && blueJobFlag) {
            BlueNewGeekJobCardRequest blueNewGeekJobCardRequest = new BlueNewGeekJobCardRequest();
            blueNewGeekJobCardRequest.expectId = id;
            batchRequest.blueNewGeekJobCardRequest = blueNewGeekJobCardRequest;
        }
        batchRequest.execute();
    }

    /**
     * Tries first with whatever the tasks already hold. Only if that shows nothing does it mark
     * the request pending and, if the batch has already arrived, dispatch it and retry. For
     * example, with a loaded batch containing only an interview flow, the retry shows that dialog
     * and pendingShow becomes false.
     */
    public void showPopup(BaseActivity baseActivity, int type) {
        activity = baseActivity;
        popupType = type;
        if (tryShowPopup(activity, popupType)) {
            return;
        }
        pendingShow = true;
        if (batchResponse != null) {
            dispatchResponses();
            pendingShow = !tryShowPopup(activity, popupType);
            // Runs whether or not the retry showed anything, so a progress guide that lost to a
            // higher-priority popup is discarded rather than kept for later.
            dismissProgressGuide();
        }
    }

    /**
     * Drops the progress guide from both its task and batchResponse, so neither a later
     * tryShowPopup nor a later dispatch brings it back.
     */
    public void dismissProgressGuide() {
        ProgressGuideTask.getInstance().clearData();
        if (batchResponse != null) {
            batchResponse.progressGuideResponse = null;
        }
    }

    /**
     * Copies each sub-response into its task only if it has content and, for most kinds, only if
     * the task's shouldShow allows it; tryShowPopup later reads these tasks. The order here does
     * not set display priority; tryShowPopup does.
     */
    private void dispatchResponses() {
        if (batchResponse == null) {
            return;
        }
        GeekStudyOverseasAuthenticationResponse authResponse = batchResponse.overseasAuthenticationResponse;
        if (authResponse != null) {
            OverseasAuthTask overseasAuthTask = OverseasAuthTask.getInstance();
            if (overseasAuthTask.shouldShow() && authResponse.needGuide == 1) {
                overseasAuthTask.setData(authResponse);
            }
        }
        GetSatisfactionInvestigateResponse satisfactionResponse = batchResponse.satisfactionInvestigateResponse;
        if (satisfactionResponse != null && satisfactionResponse.preDialog != null) {
            SatisfactionInvestigatePopupManager surveyManager = SatisfactionInvestigatePopupManager.getInstance();
            if (surveyManager.shouldShow()) {
                surveyManager.setData(satisfactionResponse);
            }
        }
        GeekCheckInterviewFlowResponse interviewFlowResponse = batchResponse.checkInterviewFlowResponse;
        if (interviewFlowResponse != null && interviewFlowResponse.questionFlow != null) {
            InterviewQuestionFlowTask flowTask = InterviewQuestionFlowTask.getInstance();
            if (flowTask.shouldShow()) {
                flowTask.setData(interviewFlowResponse);
            }
        }
        UserActiveQueryResponse activeQueryResponse = batchResponse.userActiveQueryResponse;
        if (activeQueryResponse != null) {
            // Status 1 queues the recall welcome screen. Status 2 opens the resume navigator at
            // once, guarded by its static shown flag so that repeated dispatches do not open it
            // again.
            if (activeQueryResponse.status == 1) {
                GeekActiveRecallManager recallManager = GeekActiveRecallManager.getInstance();
                if (recallManager.shouldShow()) {
                    recallManager.setData(activeQueryResponse);
                }
            } else if (activeQueryResponse.status == 2) {
                QueryWorkBean workBean = activeQueryResponse.lastUpdateWork;
                if (workBean != null && !AnnexResumeNavigator.shown) {
                    AnnexResumeNavigator.shown = true;
                    AnnexResumeNavigator.start(activity, workBean.company, workBean.position, workBean.startDate);
                }
            }
        }
        ProgressGuideRequest.ProgressGuideResponse progressGuideResponse = batchResponse.progressGuideResponse;
        // Set to null after hand-off, so dispatching the same batch a second time cannot refill
        // the task after it was consumed.
        if (progressGuideResponse != null && progressGuideResponse.bossCardList != null) {
            ProgressGuideTask.getInstance().setData(progressGuideResponse);
            batchResponse.progressGuideResponse = null;
        }
        GetSearchChatCardGuideMessageResponse messageResponse = batchResponse.guideMessageResponse;
        if (messageResponse != null && messageResponse.searchChatCardReadMsgGuideVO != null) {
            SearchChatCardGuideManager chatCardGuideManager = SearchChatCardGuideManager.getInstance();
            if (chatCardGuideManager.shouldShow()) {
                chatCardGuideManager.setData(messageResponse.searchChatCardReadMsgGuideVO);
            }
        }
        LiveF1GuideResponse liveF1GuideResponse = batchResponse.liveF1GuideResponse;
        // Both desc and url must be non-empty, the same checks showLiveF1Tips repeats before
        // showing.
        if (liveF1GuideResponse != null && !TextUtils.isEmpty(liveF1GuideResponse.desc) && !TextUtils.isEmpty(liveF1GuideResponse.url)) {
            LiveRecruitTipsTask.getInstance().setData(liveF1GuideResponse);
        }
        BlueCollarF1GuideResponse blueCollarF1GuideResponse = batchResponse.blueCollarF1GuideResponse;
        if (blueCollarF1GuideResponse != null) {
            BlueCollarGuideTask.getInstance().setData(blueCollarF1GuideResponse);
        }
        BlueNewGeekJobCardResponse blueNewGeekJobCardResponse = batchResponse.blueNewGeekJobCardResponse;
        if (blueNewGeekJobCardResponse != null) {
            // The task's finished state is set from show == 1, and the response is set to null so
            // it is applied only once.
            boolean show = blueNewGeekJobCardResponse.show == 1;
            BlueNewGeekJobCardTask.getInstance().setFinished(show);
            batchResponse.blueNewGeekJobCardResponse = null;
        }
    }

    /**
     * Checks the tasks in this order and shows at most one: recall screen, overseas auth,
     * interview questions, satisfaction survey, blue-collar job card, progress guide, chat-card
     * guide, live tips, blue-collar tips. Returns true when something was shown or scheduled,
     * which showPopup uses to clear pendingShow. A missing or finishing activity, or a logged-out
     * user, returns false.
     */
    private boolean tryShowPopup(BaseActivity baseActivity, int type) {
        if (baseActivity == null || baseActivity.isFinishing() || UserManager.isLoggedOut()) {
            return false;
        }
        Object data;
        // The recall screen ignores type and is consumed at once, yet the method returns false.
        // The caller therefore stays pending, and the next attempt falls through to a lower popup
        // because consume cleared the data.
        if (GeekActiveRecallManager.getInstance().getData() != null) {
            UserActiveQueryResponse response = GeekActiveRecallManager.getInstance().getData();
            GeekNewActiveWelcomeActivity.start(baseActivity, response.days, response.certName);
            GeekActiveRecallManager.getInstance().consume();
            return false;
        }
        // Read as: data is present and type is 0. The task is consumed only if the dialog reports
        // it was shown, and the server is then told through sendOverseasAuthUpdate.
        if (!(OverseasAuthTask.getInstance().getData() == null || type != 0)) {
            boolean shown = new OverseasAuthDialog(baseActivity, OverseasAuthTask.getInstance().getData()).show();
            if (shown) {
                OverseasAuthTask.getInstance().consume();
                sendOverseasAuthUpdate();
            }
            return shown;
        }
        // Needs data, a non-null flow with at least one question, and type 0.
        if (!(InterviewQuestionFlowTask.getInstance().getData() == null || InterviewQuestionFlowTask.getInstance().getData().questionFlow == null || LList.isEmpty(InterviewQuestionFlowTask.getInstance().getData().questionFlow.getQuestions()) || type != 0)) {
            boolean shown = new InterviewQuestionDialog(baseActivity, InterviewQuestionFlowTask.getInstance().getData().questionFlow, InterviewQuestionFlowTask.getInstance().getData().title).show();
            if (shown) {
                InterviewQuestionFlowTask.getInstance().consume();
            }
            return shown;
        }
        if (!(SatisfactionInvestigatePopupManager.getInstance().getData() == null || type != 0)) {
            data = SatisfactionInvestigatePopupManager.getInstance().getData();
            ServerInvestigationDialogBean preDialog = ((GetSatisfactionInvestigateResponse) data).preDialog;
            // surveyId is captured for the button callback, so the feedback refers to the survey
            // that was shown even after the task is cleared.
            long surveyId = ((GetSatisfactionInvestigateResponse) data).surveyId;
            int userType = ((GetSatisfactionInvestigateResponse) data).userType;
            boolean shown = new SatisfactionInvestigateDialog(baseActivity, preDialog, userType, new SatisfactionInvestigateDialog.InvestigateSubmitListener() {
                @Override
                public void onButtonSelected(ServerInvestigationDialogBean.ServerInvestigationButton button, String optionText) {
                    DialogPopupManager2.this.submitSatisfactionFeedback(button, optionText, surveyId);
                }
            }).show();
            if (shown) {
                AnalyticsTracker.create().setAction("user-quest-alert").put("", String.valueOf(preDialog.messageType)).put("", String.valueOf(userType)).send();
                SatisfactionInvestigatePopupManager.getInstance().consume();
            }
            return shown;
        }
        // If the task wants to show but has no job card, the task is re-enabled and the method
        // returns false without trying any lower-priority popup.
        if (BlueNewGeekJobCardTask.getInstance().shouldShow() && type == 0) {
            ServerJobCardBean jobCardBean = BlueNewGeekJobCardTask.getInstance().getJobCard();
            if (jobCardBean != null) {
                BlueChatGuidanceActivity.start(baseActivity, jobCardBean);
                return true;
            }
            BlueNewGeekJobCardTask.getInstance().setEnabled(true);
            return false;
        }
        // Apart from the recall screen, this is the only check that ignores type, so a progress
        // guide can appear on any page.
        if (!(ProgressGuideTask.getInstance().getData() == null || ProgressGuideTask.getInstance().getData().bossCardList == null || ProgressGuideTask.getInstance().getData().bossCardList.isEmpty())) {
            ProgressGudieActivity.start(baseActivity, ProgressGuideTask.getInstance().getData().bossCardList);
            ProgressGuideTask.getInstance().consume();
            return true;
        }
        // Nothing is shown yet: the guide is queued for 3000 ms and still counts as shown. consume
        // happens in showSearchChatCardGuide when the message fires, so the task data stays set
        // while waiting.
        if (!(SearchChatCardGuideManager.getInstance().getData() == null || type != 0)) {
            data = SearchChatCardGuideManager.getInstance().getData();
            Message message = Message.obtain();
            message.what = 1000;
            message.obj = data;
            handler.sendMessageDelayed(message, 3000);
            return true;
        }
        if (!(LiveRecruitTipsTask.getInstance().getData() == null || !LiveRecruitTipsTask.getInstance().shouldShow() || type != 0)) {
            showLiveF1Tips(baseActivity, LiveRecruitTipsTask.getInstance().getData());
            return true;
        }
        // Needs data with showTip set, the task's shouldShow, and type 0.
        if (BlueCollarGuideTask.getInstance().getData() != null && BlueCollarGuideTask.getInstance().getData().showTip && BlueCollarGuideTask.getInstance().shouldShow() && type == 0) {
            showBlueCollarTips(baseActivity, BlueCollarGuideTask.getInstance().getData());
            return true;
        }
        return false;
    }
    
    /**
     * Shows the guide in a CookieBar for 5000 ms. It then consumes the task, which raises its
     * shown count, and removes the guide from batchResponse so a re-dispatch cannot queue it
     * again.
     */
    private void showSearchChatCardGuide(final BaseActivity activity, final ServerSearchChatCardGuideMessageBean bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_search_chat_card_guide_message_cookie_bar, null);
        MTextView tvTitle = view.findViewById(R.id.tv_title);
        MTextView tvMsgTip = view.findViewById(R.id.tv_msg_tip);
        MTextView tvDesc = view.findViewById(R.id.tv_desc);
        SimpleDraweeView sdvHead = view.findViewById(R.id.iv_avatar);
        sdvHead.setImageURI(bean.headImg);
        String companyText = StringUtils2.join("", new String[] {});
        String titleText = StringUtils2.join("", new String[] {});
        tvTitle.setText(titleText);
        tvMsgTip.setText(bean.subText);
        tvDesc.setText(bean.text);
        view.findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("search-chat-click").put("", bean.bossId).put("", bean.jobId).send();
                // Tapping resets the shown counter to 0, so a user who taps keeps getting the
                // guide instead of reaching the limit of 3.
                SearchChatCardGuideManager.getInstance().resetShownCount();
                ProtocolHandler handler = new ProtocolHandler(activity, bean.jumpUrl);
                handler.handle();
            }
        });
        CookieBar cookieBar = new CookieBar.Builder(activity).setView(view).setDuration(5000).build();
        cookieBar.show();
        SearchChatCardGuideManager.getInstance().consume();
        if (batchResponse != null && batchResponse.guideMessageResponse != null) {
            batchResponse.guideMessageResponse.searchChatCardReadMsgGuideVO = null;
        }
    }

    /**
     * Returns early unless the activity is alive and both desc and url are non-empty.
     */
    private void showLiveF1Tips(final BaseActivity activity, final LiveF1GuideResponse response) {
        if (activity == null || !ActivityUtils.isActivityAlive(activity) || response == null || TextUtils.isEmpty(response.desc) || TextUtils.isEmpty(response.url)) {
            return;
        }
        final PopupWindowFactory.PopupWindowBuilder windowBuilder = new PopupWindowFactory.PopupWindowBuilder();
        final PopupWindow popupWindow = windowBuilder.setActivity(activity).setSize(-2, -2).setLayout(R.layout.view_live_recruit_tips_bar_new, null).setFocusable(true).setBackground(new ColorDrawable(0)).build();
        View contentView = popupWindow.getContentView();
        if (popupWindow == null || contentView == null) {
            return;
        }
        MTextView tvDesc = (MTextView) contentView.findViewById(R.id.tv_desc);
        tvDesc.setText(response.desc);
        // Showing is posted to the decor view's message queue, so it runs once the activity window
        // is set up to host the popup.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityAlive(activity)) {
                    int screenWidth = DisplayUtils.getScreenWidth(activity);
                    // Anchored bottom-left: x is 3/8 of the screen width minus 65dp, and y is
                    // 90dp. For example, a 1080 px wide screen at 3x density gives x = 405 − 195 =
                    // 210 px and y = 270 px.
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, (screenWidth * 3) / 8 - DisplayUtils.dpToPxWithContext(activity, 65), DisplayUtils.dpToPxWithContext(activity, 90));
                }
                LiveRecruitTipsTask.getInstance().consume();
                AnalyticsTracker.create().setAction("extension-campuslive-bubble-exposure").send();
            }
        });
        // Consumed right away, before the posted show runs, so a tryShowPopup call in between does
        // not pick the tips again.
        LiveRecruitTipsTask.getInstance().consume();
        contentView.findViewById(R.id.cl_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(response.url)) {
                    popupWindow.dismiss();
                    return;
                }
                ProtocolHandler handler = new ProtocolHandler(activity, response.url);
                handler.handle();
                popupWindow.dismiss();
                // setHasEntry(true) is reached only after a non-empty url has been handled.
                LiveRecruitTipsTask.getInstance().setHasEntry(true);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The builder is released on any dismissal, whether from the click handler or from
                // focus loss.
                windowBuilder.release();
            }
        });
    }

    /**
     * Returns early unless the activity is alive. The tips task is consumed as soon as the show is
     * posted. The window closes from the cancel icon, from a tap on the content view outside
     * cl_parent, or after cl_parent opens jumpUrl.
     */
    private void showBlueCollarTips(final BaseActivity activity, final BlueCollarF1GuideResponse response) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        final PopupWindowFactory.PopupWindowBuilder windowBuilder = new PopupWindowFactory.PopupWindowBuilder();
        final PopupWindow popupWindow = windowBuilder.setActivity(activity).setSize(-2, -1).setLayout(R.layout.view_live_recruit_tips_bar, null).setFocusable(true).setOutsideTouchable(true).setBackground(new ColorDrawable(0)).build();
        View contentView = popupWindow.getContentView();
        if (contentView != null) {
            SimpleDraweeView sdvLogo = (SimpleDraweeView) contentView.findViewById(R.id.iv_liveicon);
            ImageView ivCancel = (ImageView) contentView.findViewById(R.id.iv_live_cancel);
            MTextView tvDesc = (MTextView) contentView.findViewById(R.id.tv_desc);
            sdvLogo.setImageURI(response.tipLogo);
            tvDesc.setText(response.tipDesc);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            BlueCollarGuideTask.getInstance().consume();
            contentView.findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProtocolHandler handler = new ProtocolHandler(activity, response.jumpUrl);
                    handler.handle();
                    popupWindow.dismiss();
                }
            });
            // Taps handled by cl_parent or the cancel icon do not reach this listener; any other
            // tap on the content view dismisses the window.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    windowBuilder.release();
                }
            });
        }
    }

    /**
     * Tells the server that the overseas auth prompt was shown. Every callback is empty, so a
     * failure goes unnoticed and the task stays consumed.
     */
    private void sendOverseasAuthUpdate() {
        HttpLauncher.execute(new GeekStudyOverseasAuthenticationUpdateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
            }
        }));
    }

    /**
     * A null button is ignored. The comment becomes an empty string when optionText is null or
     * empty, and recordId is the surveyId captured when the dialog was built.
     */
    private void submitSatisfactionFeedback(ServerInvestigationDialogBean.ServerInvestigationButton selectedButton, String optionText, long recordId) {
        if (selectedButton == null) {
            return;
        }
        SatisfactionInvestigateFeedbackRequest request = new SatisfactionInvestigateFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
            }
        });
        request.value = selectedButton.data;
        request.comment = TextUtils.isEmpty(optionText) ? "" : optionText;
        request.surveyId = recordId;
        HttpLauncher.execute(request);
    }

    private void showUserAgreementDialog(ServerUserAgreementBean agreementBean) {
        // The dialog's callback runs showPendingPopup, resuming the flow that onSuccess stopped
        // for the agreement.
        new UserAgreementDialog(activity, agreementBean, () -> showPendingPopup()).show();
    }
    
    /**
     * The same retry as at the end of the batch callback: it runs only if showPopup is still
     * pending and has an activity.
     */
    private void showPendingPopup() {
        if (pendingShow && activity != null) {
            dispatchResponses();
            tryShowPopup(activity, popupType);
        }
    }
}
