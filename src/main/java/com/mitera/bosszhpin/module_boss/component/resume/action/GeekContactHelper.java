/*
 * Drives the contact actions of a recruiter-side resume screen for the candidate at the current
 * position. These actions are starting or continuing chat, toggling interest, reporting, sharing,
 * spending chat privileges or call items, and building the action buttons for an advanced-search
 * result. Callers load data through setParamList or addParam, putGeek and setPosition; queries
 * then resolve the current ParamBean by position and its GeekBean by that bean's securityId in
 * geekMap. Contact entry points record an actionType and any job or search text, pass through
 * similar-job and open-job dialogs, and require at least one online job. Friends then go straight
 * to chat, while others go through the VIP, block-page and block-dialog checks in the ResumeView.
 * Network results, activity results and dialogs report back through the ResumeView, which owns the
 * visible state.
 */
package com.mitera.bosszhpin.module_boss.component.resume.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.report.ReportSubmitter.ReportBuilder;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.common.share.ShareParamsBuilder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.ContactActionManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.utils.DirectCallHelper;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardShareLauncher;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.helper.BlockPageHelper;
import com.mitera.bosszhpin.module_boss.component.resume.helper.InterestRequester;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.ZPUIDynamicButtonPanelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.GeekChatPrivilegeUseRequest;
import net.bradelia.api.GeekChatPrivilegeUseResponse;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerSimilarJobItemBean;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * BOSS 端联系牛人 Helper
 * 
 * 处理牛人联系、聊天等操作
 */
public class GeekContactHelper {
    /**
     * Host screen. The constructor casts it to BaseActivity for DirectCallHelper and shareResume
     * casts it again, so it must be a BaseActivity or construction throws ClassCastException.
     */
    private Activity activity;
    /**
     * Receives every UI update from this helper: dialogs, progress, button and interest state, and
     * the three block checks that handleBlocked runs.
     */
    private ResumeView actionView;
    /**
     * Candidates in display order; position indexes into it, and setParamList replaces its
     * contents while keeping the same list object.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    private ContactBean contactBean;
    /**
     * Index of the current candidate in paramList; set only by setPosition and not clamped here.
     */
    private int position;
    private InterestRequester interestRequester;
    /**
     * GeekBean per securityId, filled by putGeek. getCurrentGeek looks up the current param's
     * securityId here, so a geek is found only when its param and its bean were registered under
     * the same key.
     */
    private Map<String, GeekBean> geekMap = new ArrayMap<>();
    /**
     * ParamBean per securityId. setParamList adds only keys not yet present while putParam
     * overwrites, and entries stay across later setParamList calls.
     */
    private Map<String, ParamBean> paramMap = new ArrayMap<>();

    private int mode = 0;
    /**
     * Set by contactWithJobText and sent to chat only while actionType is 6.
     */
    private String jobText = "";
    /**
     * Set by contactWithSearchText and sent to chat only while actionType is 5.
     */
    private String searchText = "";
    /**
     * Holds the last block dialog or page handed to it by the handleBlock and shouldShow methods,
     * and answers isBlocked.
     */
    private BlockPageHelper blockChecker;
    // 5: with search text, 6: with job text
    private int actionType = 1;
    /**
     * Item id from the last request-code 1012 result whose PayResult had itemType 19.
     * requestChatPrivilege sends it, so it is 0 until such a result arrives and then keeps its
     * last value.
     */
    private long itemId;
    /**
     * Runs the permission request and call for makeCall, and also receives every RESULT_OK
     * activity result that carries data.
     */
    private DirectCallHelper blockUtils;

    /**
     * Creates the interest requester, block checker and call helper once; all three share this
     * activity, and the requester also shares the view, for the helper's lifetime.
     */
    public GeekContactHelper(Activity activity, ResumeView actionView) {
        this.activity = activity;
        this.actionView = actionView;
        this.interestRequester = new InterestRequester(activity, actionView);
        this.blockChecker = new BlockPageHelper(activity);
        this.blockUtils = new DirectCallHelper((BaseActivity) activity);
    }

    /**
     * Selects which paramList entry the getters and actions work on; set it after the list is
     * loaded so the index matches the current contents.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Replaces the whole list with this single bean, so position must be 0 for the bean to become
     * the current param.
     */
    public void addParam(ParamBean data) {
        List<ParamBean> paramBeans = new ArrayList<>();
        paramBeans.add(data);
        setParamList(paramBeans);
    }

    /**
     * Copies the given list into paramList and indexes its beans by securityId. Null beans and
     * empty ids are kept in the list but not in the map, and an id already in paramMap keeps its
     * first bean.
     */
    public void setParamList(List<ParamBean> list) {
        paramList.clear();
        paramList.addAll(list);
        for (ParamBean p : paramList) {
            if (p != null && !TextUtils.isEmpty(p.securityId) && !paramMap.containsKey(p.securityId)) {
                paramMap.put(p.securityId, p);
            }
        }
    }

    /**
     * Empty ids are ignored because getCurrentGeek never looks them up; a later call with the same
     * id replaces the bean.
     */
    public void putGeek(String securityId, GeekBean geekBean) {
        if (TextUtils.isEmpty(securityId)) return;
        geekMap.put(securityId, geekBean);
    }

    /**
     * Unlike setParamList, this overwrites an existing entry; param must be non-null because its
     * securityId is read before the emptiness check.
     */
    public void putParam(ParamBean param) {
        if (TextUtils.isEmpty(param.securityId)) return;
        paramMap.put(param.securityId, param);
    }

    @SuppressWarnings("WeakerAccess")
    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    /**
     * Changes only the cached relation info of the current geek and is used by the interest
     * callbacks; nothing changes without a current geek or relation info.
     */
    public void setInterested(boolean isInterested) {
        GeekBean geekBean = getCurrentGeek();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.interested = isInterested;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isInterested() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null && geekBean.isInterested();
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isFriend() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null && geekBean.isFriend();
    }

    @SuppressWarnings("WeakerAccess")
    public void markFriend() {
        GeekBean geekBean = getCurrentGeek();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.isFriend = true;
        }
    }

    @SuppressWarnings("unused")
    public void markFriendEver() {
        GeekBean geekBean = getCurrentGeek();
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.isFriendEver = true;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isFriendEver() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null && geekBean.isFriendEver();
    }

    @SuppressWarnings("unused")
    public boolean canUseDirectCall() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null && geekBean.canUseDirectCall;
    }

    /**
     * True only when the block checker exists and reports isDelayed.
     */
    public boolean isBlocked() {
        return blockChecker != null && blockChecker.isDelayed();
    }

    @SuppressWarnings("unused")
    public ParamBean getCurrentParam() {
        return LList.getElement(paramList, position);
    }

    @SuppressWarnings("WeakerAccess")
    public GeekBean getCurrentGeek() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean != null && !TextUtils.isEmpty(paramBean.securityId)) {
            return geekMap.get(paramBean.securityId);
        }
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public String getSecurityId() {
        GeekBean geekBean = getCurrentGeek();
        if (geekBean != null && geekBean.bizInfoBean != null) {
            return geekBean.bizInfoBean.securityId;
        }
        return "";
    }

    @SuppressWarnings("WeakerAccess")
    public String getLid() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean != null && !TextUtils.isEmpty(paramBean.lid)) {
            return paramBean.lid;
        }
        return "";
    }

    @SuppressWarnings("WeakerAccess")
    public long getExpectId() {
        ParamBean paramBean = getCurrentParam();
        long expectId = 0;
        if (paramBean != null && paramBean.expectId > 0) {
            expectId = paramBean.expectId;
        } else if (contactBean != null) {
            if (contactBean.jobIntentId > 0) {
                expectId = contactBean.jobIntentId;
            }
        }
        return expectId;
    }

    @SuppressWarnings("unused")
    public void chatNow() {
        actionView.setPosition(isFriendEver() ? R.string.continue_chat : R.string.chat_now);
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;
        actionView.updateState(canUseDirectCall(), paramBean.operation);
    }

    /**
     * Returns the geek's haveChattedText, or an empty string when no geek is loaded.
     */
    public String getChattedText() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null ? geekBean.haveChattedText : "";
    }

    @SuppressWarnings("unused")
    public void dispatchChat(boolean isAtListInfo) {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;
        actionView.updateFavorState(isAtListInfo, paramBean.operation);
        actionView.updateState(canUseDirectCall(), paramBean.operation);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isDianZhangZpSource() {
        GeekBean geekBean = getCurrentGeek();
        return geekBean != null && geekBean.isDianZhangZpSource();
    }

    /**
     * Contact entry for search results. It stores the text and sets actionType 5 so openChatPage
     * forwards it as searchText, then runs the shared contact sequence.
     */
    public void contactWithSearchText(String searchText) {
        this.searchText = searchText;
        actionType = 5;

        // A similar-job dialog wins over the open-job dialog, and both come before the online-job
        // check, so either dialog can appear even when the user has no online job.
        if (handleSimilarJobs()) return;
        if (handleOpenJobDialog()) return;

        // Shows a toast asking for at least one published open job; no chat starts.
        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        // Friends go straight to chat and are tracked; everyone else passes the VIP, block-page
        // and block-dialog checks first.
        if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            handleBlocked();
        }
    }

    /**
     * Same sequence as contactWithSearchText, but actionType 6 makes each chat launch carry
     * jobText instead.
     */
    public void contactWithJobText(String jobText) {
        this.jobText = jobText;
        actionType = 6;

        if (handleSimilarJobs()) return;
        if (handleOpenJobDialog()) return;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            handleBlocked();
        }
    }

    /**
     * Plain contact from the resume screen; with actionType 1, neither jobText nor searchText
     * reaches the chat.
     */
    public void contactNow() {
        mode = 0;
        actionType = 1;

        if (handleSimilarJobs()) return;
        if (handleOpenJobDialog()) return;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            handleBlocked();
        }
    }

    /**
     * Returns true, after showing the dialog, when the geek has an open-job dialog with a positive
     * jobId and dialog content. With a positive jobId but no content, it writes that jobId into
     * the current param so chat opens for that job, and returns false. Example: jobId 42 with a
     * null dialog sets paramBean.jobId to 42.
     */
    private boolean handleOpenJobDialog() {
        GeekBean geekBean = getCurrentGeek();
        long jobId = 0;

        if (geekBean != null && geekBean.openJobDialog != null && geekBean.openJobDialog.jobId > 0) {
            jobId = geekBean.openJobDialog.jobId;

            if (geekBean.openJobDialog.dialog != null) {
                actionView.showJobContentDialog(geekBean.openJobDialog.dialog, jobId);
                return true;
            }
        }

        if (jobId > 0) {
            ParamBean paramBean = getCurrentParam();
            if (paramBean != null) {
                paramBean.jobId = jobId;
            }
        }
        return false;
    }

    /**
     * Returns true, after showing the dialog, only when the geek has a similar-job dialog with a
     * non-empty list; the flow then continues in onSimilarJobSelected.
     */
    private boolean handleSimilarJobs() {
        GeekBean geekBean = getCurrentGeek();
        if (geekBean != null && geekBean.similarJobDialog != null && !LList.isEmpty(geekBean.similarJobDialog.similarJobList)) {
            actionView.showSimilarJobDialog(geekBean.similarJobDialog);
            return true;
        }
        return false;
    }

    /**
     * Continues the flow after a pick in the similar-job dialog. The chosen jobId and from 12 are
     * stored on the current param before chat or the block checks, so chat and tracking use the
     * picked job; a null pick does nothing.
     */
    public void onSimilarJobSelected(ServerSimilarJobItemBean similarJob) {
        if (similarJob == null) return;

        ParamBean paramBean = getCurrentParam();
        if (paramBean != null) {
            paramBean.jobId = similarJob.jobId;
            paramBean.from = 12;
        }

        // Skips the open-job dialog and the online-job check that the entry points run.
        if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            handleBlocked();
        }
    }

    /**
     * Logs detail-geek-addfriend-continue with the current ids, the lid, actionType as p6 and
     * friendship as p7. Each caller runs it right after openChatPage in its friend branch, so p7
     * is 2 there.
     */
    private void trackAddFriend() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        AnalyticsTracker.create()
                .setAction("detail-geek-addfriend-continue")
                .setSecId(paramBean.securityId)
                .put("p", String.valueOf(paramBean.userId))
                .put("p2", String.valueOf(paramBean.jobId))
                .put("p3", String.valueOf(paramBean.expectId))
                .put("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                .put("p6", String.valueOf(actionType))
                .put("p7", isFriend() ? "2" : "1")
                .send();
    }

    /**
     * Runs three ResumeView checks in order: VIP chat, block page, then block dialog. The first
     * that returns true has taken over the contact and stops the flow; if none does, or the geek
     * is a friend or missing, chat opens. paramBean may be null here and is passed on as is.
     */
    private void handleBlocked() {
        ParamBean paramBean = getCurrentParam();
        GeekBean geekBean = getCurrentGeek();

        if (!isFriend() && geekBean != null) {
            if (actionView.checkVipChat(geekBean.blockPage, paramBean)) {
                return;
            }
            if (actionView.checkBlockPage(geekBean.blockPage, paramBean)) {
                return;
            }
            if (actionView.checkBlockDialog(geekBean.blockInfo)) {
                return;
            }
        }
        openChatPage();
    }

    /**
     * Contact that spends a privilege: actionType 4 with no similar-job or open-job dialogs, but
     * the same online-job requirement and friend or block routing.
     */
    public void contactWithPrivilege() {
        mode = 2;
        actionType = 4;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }
        if (isFriend()) {
            openChatPage();
            trackAddFriend();
        } else {
            handleBlocked();
        }
    }

    /**
     * Chooses remove or add from the cached interest flag, and hands clearInterest or markInterest
     * to InterestRequester as the callback that updates the flag and the view.
     */
    public void toggleInterest() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        long userId = paramBean.userId;
        long expectId = paramBean.expectId;
        long jobId = paramBean.jobId;
        String lid = paramBean.lid;

        if (isInterested()) {
            interestRequester.removeInterest(userId, expectId, jobId, lid, getSecurityId(), this::clearInterest);
        } else {
            interestRequester.addInterest(userId, expectId, jobId, lid, getSecurityId(), this::markInterest);
        }
    }

    /**
     * Resets the cached flag and the interest button together, so the next toggle sends an add
     * request.
     */
    private void clearInterest() {
        setInterested(false);
        actionView.updateInterestState(0, false);
    }

    /**
     * Sets the cached flag and the button together, so the next toggle sends a remove request.
     */
    private void markInterest() {
        setInterested(true);
        actionView.updateInterestState(0, true);
    }

    /**
     * Opens the report flow for the current geek with report type 2 and the geek's security id as
     * reason. Picking a level starts the evidence screen with the picked ids, the same type 2 and
     * the security id; the builder is preset to a single fixed option at position 0.
     */
    public void reportGeek() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        new ReportBuilder()
                .setGeekId(paramBean.userId)
                .setJobId(paramBean.jobId)
                .setTargetId(paramBean.expectId)
                .setReportType(2)
                .setReason(getSecurityId())
                .setCallback(new ReportDialog.LevelPickListener() {
                    @Override
                    public void onLevelPicked(int level, long selectId, long friendId, long idCard, long targetId, String reason) {
                        ReportEvidenceActivity.start(activity, selectId, friendId, idCard, targetId, 2, getSecurityId());
                    }
                })
                .setReportItem(new ReportDialog.LevelSelection(Collections.singletonList(ReportDialog.FIXED_OPTION_A))
                        .setPosition(0))
                .build(activity)
                .submit();
    }

    /**
     * Needs a loaded geek, an online job, a current param, bizInfoBean and share texts. Any
     * missing piece ends the method silently, except the job check, which shows a toast.
     */
    public void shareResume() {
        ParamBean paramBean = getCurrentParam();
        GeekBean geekBean = getCurrentGeek();

        if (geekBean == null) return;

        if (!hasOpenJob()) {
            ToastUtils.showText("请至少发布一个开放职位");
            return;
        }

        if (paramBean != null && geekBean.bizInfoBean != null) {
            ServerGeekCommonBizInfoBean bizInfoBean = geekBean.bizInfoBean;
            ShareTextBean shareTextBean = bizInfoBean.getShareTextBean();
            if (shareTextBean == null) return;

            // Copied into finals because the share listener callbacks capture them.
            final long userId = paramBean.userId;
            final long jobId = paramBean.jobId;
            final long expectId = paramBean.expectId;
            final String secretUserId = paramBean.secretUserId;
            final String lid = paramBean.lid;

            ShareCallbacks share;
            // A switch selects the share flow. The ShareHelper path sends the ids as share params
            // and has empty listeners, while the ShareConfig path sets an image and logs start and
            // success events.
            if (SwitchManager.isNewShareFlow()) {
                share = ShareHelper.with(activity)
                        .setParams(ShareHelper.paramsOf(ShareParamsBuilder.newBuilder()
                                .jobId(String.valueOf(jobId))
                                .geekId(String.valueOf(userId))
                                .expectId(String.valueOf(expectId))
                                .shareType("2")
                                .securityId(String.valueOf(paramBean.securityId))
                                .build()))
                        .setWxTitle(shareTextBean.wxTitle)
                        .setWxDesc(shareTextBean.wxDesc)
                        .setShareUrl(bizInfoBean.shareUrl)
                        .setSmsTitle(shareTextBean.smsTitle)
                        .setListener(new ShareCallbacks.ShareStateListener() {
                            @Override
                            public void onStart(ShareType type, int code, String errMsg) {
                            }

                            @Override
                            public void onComplete(ShareType type, boolean isSuccess, int code, String errMsg) {
                            }
                        })
                        .build();
            } else {
                ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
                builder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
                builder.setSmsTitle(shareTextBean.smsTitle);
                builder.setShareUrl(bizInfoBean.shareUrl);
                // A blurred geek passes 0 instead of the head image value.
                builder.setImageUrl(bizInfoBean.shareImgUrl, geekBean.isBlur ? 0 : geekBean.userHeadImg);
                builder.setStateListener(new ShareCallbacks.ShareStateListener() {
                    @Override
                    public void onStart(ShareType type, int code, String errMsg) {
                        if (userId > 0) {
                            if (userId == UserManager.getUid())
                                AnalyticsTracker.create().setAction("shgo").put("p", String.valueOf(type.get())).put("p2", "self_cv").send();
                            else
                                AnalyticsTracker.create().setAction("shgo").put("p", String.valueOf(type.get())).put("p2", "tosee_cv").put("p4", String.valueOf(userId)).send();
                        }
                    }

                    @Override
                    public void onComplete(ShareType type, boolean isSuccess, int code, String errMsg) {
                        actionView.dismissProgressDialog();
                        if (isSuccess) {
                            if (userId == UserManager.getUid())
                                AnalyticsTracker.create().setAction("shok").put("p", String.valueOf(type.get())).put("p2", "self_cv").send();
                            else
                                AnalyticsTracker.create().setAction("shok").put("p", String.valueOf(type.get())).put("p2", "tosee_cv").put("p4", String.valueOf(geekBean.userId)).send();
                        }
                    }
                });
                share = builder.build();
            }

            // The forward launcher receives the built share object and these ids with source 1;
            // its securityId comes from getSecurityId, not from the param.
            ForwardParams forwardParams = ForwardParams.newBuilder()
                    .geek(geekBean)
                    .geekId(userId)
                    .jobId(jobId)
                    .expectId(expectId)
                    .secretUserId(secretUserId)
                    .securityId(getSecurityId())
                    .lid(lid)
                    .source("1")
                    .build();

            new ForwardShareLauncher((BaseActivity) activity, share, forwardParams).launch();

            // Logged after launch, with the geek and security ids read back from forwardParams.
            AnalyticsTracker.create().setAction("share-geek")
                    .put("p", "1")
                    .put("p3", String.valueOf(forwardParams.getGeekId()))
                    .put("p4", forwardParams.getSecurityId())
                    .send();
        }
    }

    /**
     * Opens chat for the continue-chat button. Unlike openChatPage, it adds CLEAR_TOP and
     * SINGLE_TOP so an existing chat screen is reused, asks for a new task, and sends no
     * actionType, friend flag or search text.
     */
    public void openChat() {
        long geekId;
        long jobId;
        long expectId;
        String lid;
        String secureId;

        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        geekId = paramBean.userId;
        jobId = paramBean.jobId;
        expectId = paramBean.expectId;
        lid = paramBean.lid;
        secureId = getSecurityId();

        Intent chat = new Intent();
        chat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(geekId)
                .jobId(jobId)
                .source(paramBean.getFromString())
                .setDianZhangSource(isDianZhangZpSource())
                .securityId(secureId)
                .expectId(expectId)
                .jobText(actionType == 6 ? jobText : "")
                .lid(lid)
                .intent(chat)
                .newTask(true)
                .start();
    }

    /**
     * Performs the contact action for contactBean through ContactActionManager with arguments 1
     * and true; it does nothing until setContactBean has been called.
     */
    public void requestContact() {
        if (contactBean == null) return;
        IRequestCallback callback = new IRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to ContactBean before handling.
                handleContact((ContactBean) result);
            }

            private void handleContact(ContactBean result) {
                // The progress dialog is closed first on both the success and the failure path.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                // A result that is not a rejection needs nothing more here. For a rejection,
                // handleRejectRedirect gets the first chance; otherwise a reject notification goes
                // out, the main screen starts, and the result is broadcast as a rejected contact.
                if (result.isReject) {
                    if (handleRejectRedirect()) return;

                    Intent broadcast1 = new Intent();
                    broadcast1.setAction(AppConstants.ACTION_REJECT_NOTIFY);
                    broadcast1.putExtra(AppConstants.DATA_INT, 2);
                    broadcast1.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    activity.sendBroadcast(broadcast1);

                    // The main screen is started before the rejected-contact broadcast is sent.
                    ActivityUtils.startActivityWithTransition(activity, new Intent(activity, MainActivity.class), true, 0);
                    Intent broadcast = new Intent();
                    broadcast.setAction(AppConstants.ACTION_REJECT_CONTACT);
                    broadcast.putExtra(AppConstants.DATA_ENTITY, result);
                    activity.sendBroadcast(broadcast);
                }
            }

            @Override
            public void onFail(int errorCode, String errorReason) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                ToastUtils.showText(errorReason);
            }
        };
        ContactActionManager.getInstance().handleContactAction(activity, contactBean, 1, callback, true);
    }

    /**
     * Handles a rejection only when the current param came from source 10. It broadcasts the
     * rejected geek's userId, finishes this screen and returns true, so requestContact skips its
     * default navigation; subclasses may override it.
     */
    protected boolean handleRejectRedirect() {
        ParamBean paramBean = getCurrentParam();
        if (paramBean != null
                && 10 == paramBean.from
                && null != activity) {
            Intent intentJob = new Intent();
            intentJob.setAction(AppConstants.ACTION_REJECT_GEEK);
            intentJob.putExtra(AppConstants.DATA_LONG, paramBean.userId);
            BroadcastUtils.sendBroadcast(activity, intentJob);
            ActivityUtils.finishActivity((Context) activity);
            return true;
        }
        return false;
    }

    /**
     * Dispatches results by request code, and every branch needs RESULT_OK and non-null data.
     * After the matching branch, each such result is also passed to blockUtils.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK) {
            // Code 1100 shows a PayResult as a notice; codes 10000 and 1010 show it as a confirm
            // with false and true respectively.
            if (requestCode == 1100) {
                Serializable resultRaw = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (resultRaw instanceof PayResult) {
                    PayResult result = (PayResult) resultRaw;
                    if (actionView != null) {
                        actionView.showNotice(result.title, result.desc);
                    }
                }
            } else if (requestCode == 10000) {
                Serializable resultRaw = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (resultRaw instanceof PayResult) {
                    PayResult result = (PayResult) resultRaw;
                    if (actionView != null) {
                        actionView.showConfirm(result.title, result.desc, false);
                    }
                } else {
                    // Without a PayResult, a true boolean extra finishes this screen.
                    boolean isReject = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                    if(isReject) {
                        ActivityUtils.finishActivity((Context) activity);
                    }
                }
            } else if (requestCode == 1010) {
                Serializable resultRaw = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (resultRaw instanceof PayResult) {
                    PayResult result = (PayResult) resultRaw;
                    if (actionView != null) {
                        actionView.showConfirm(result.title, result.desc, true);
                    }
                }
            } else if (requestCode == 1012) {
                // This local variable shadows the actionType field, which is why the jobText check
                // below uses this.actionType. Example: ITEM_ACTION 3 with a tip and the tips
                // feature on shows the tip and opens no chat.
                int actionType = data.getIntExtra("ITEM_ACTION", 0);
                if (actionType == 2) {
                    Serializable resultRaw = data.getSerializableExtra("ITEM_ACTION_RESULT");
                    if (resultRaw instanceof PayResult) {
                        PayResult result = (PayResult) resultRaw;
                        // Only itemType 19 stores the item id for the next requestChatPrivilege
                        // and offers the activate dialog.
                        if (result.itemType == 19) {
                            actionView.onChatClick();
                            itemId = result.itemId;
                            showActivateDialog(result.title, result.desc);
                        }
                    }
                } else if (actionType == 3) {
                    // Action 3 carries a search card result in extras, and missing longs default
                    // to 0.
                    actionView.onChatClick();
                    long friendId = data.getLongExtra("SEARCH_CARD_RESP_FRIEND_ID", 0);
                    long jobId = data.getLongExtra("SEARCH_CARD_SELECT_JOB_ID", 0);
                    String securityId = data.getStringExtra("SEARCH_CARD_RESP_SECURITY_ID");
                    String tips = data.getStringExtra("SEARCH_CARD_RESP_SUCCESS_TIP");

                    ParamBean paramBean = getCurrentParam();
                    // Replaces the current param's userId with the returned friend id, so later
                    // actions target that user.
                    paramBean.userId = friendId;

                    // With the tips feature on and a non-empty tip, the tip replaces the chat
                    // launch.
                    if (UserGrayFeatureManager.getInstance().isTipsFeatureOn() && !TextUtils.isEmpty(tips)) {
                        ToastUtils.showText(tips);
                    } else {
                        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                                .friendId(friendId)
                                .jobId(jobId)
                                .expectId(paramBean.expectId)
                                .lid(paramBean.lid)
                                .source(paramBean.getFromString())
                                .securityId(securityId)
                                .setDianZhangSource(isDianZhangZpSource())
                                .jobText(this.actionType == 6 ? jobText : "")
                                .setFriend(!isFriend())
                                .jobClassIndex(paramBean.jobClassIndex)
                                .jobLocationIndex(paramBean.jobLocationIndex)
                                .start();
                    }
                }

                // Action 1 only refreshes the chat click state.
                if (actionType == 1) {
                    actionView.onChatClick();
                }
            }

            // Runs after every request-code branch, so DirectCallHelper also sees its own results.
            blockUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows nothing unless both title and tips are non-empty; the activate button calls
     * ResumeView.onReportClick.
     */
    private void showActivateDialog(String title, String tips) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(tips))
            return;

        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(title)
                .setDesc(tips)
                .setSecondButton("激活并使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionView.onReportClick();
                    }
                })
                .setup()
                .build().show();
    }

    /**
     * With chat privileges left, the user picks the request type in a dialog; otherwise searchType
     * 1 is sent directly. The id is sent as the request's jobId.
     */
    public void callGeek(long id) {
        int chatPrivilegeCount = UserGrayFeatureManager.getInstance().getChatPrivilegeCount();
        if (chatPrivilegeCount > 0) {
            showCallDialog(id);
        } else {
            callGeekDirect(id);
        }
    }

    /**
     * The positive button sends searchType 2 and the second button sends searchType 1.
     */
    public void showCallDialog(final long id) {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc("是否直接索要简历？")
                .setPositiveAction(R.string.string_contact_ta, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestChatPrivilege(id, 2);
                    }
                })
                .setSecondButton(R.string.string_ask_for_resume, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestChatPrivilege(id, 1);
                    }
                })
                .setup()
                .build().show();
    }

    /**
     * Sends the same request as the dialog's second button, without asking.
     */
    public void callGeekDirect(final long id) {
        requestChatPrivilege(id, 1);
    }

    /**
     * Spends a chat privilege for the current candidate and the given job; no request is sent when
     * there is no current param.
     */
    public void requestChatPrivilege(final long jobId, int searchType) {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        GeekChatPrivilegeUseRequest api = new GeekChatPrivilegeUseRequest(new ApiRequestCallback<GeekChatPrivilegeUseResponse>() {
            @Override
            public void onStart() {
                actionView.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekChatPrivilegeUseResponse> extras) {
                // On success the current param is fetched again and its userId replaced by
                // response.geekId, so the broadcast and the chat launch carry the server's id. All
                // dialogs are dismissed before the broadcast.
                GeekChatPrivilegeUseResponse response = extras.value;
                if (response != null) {
                    ParamBean paramBean = getCurrentParam();
                    paramBean.userId = response.geekId;
                    actionView.onChatClick();

                    actionView.dismissAll();
                    sendChatPrivilegeBroadcast(paramBean);

                    // With the tips feature on, a server tip replaces opening chat; otherwise chat
                    // opens with the response's securityId rather than getSecurityId.
                    if (UserGrayFeatureManager.getInstance().isTipsFeatureOn() && !TextUtils.isEmpty(response.tips)) {
                        ToastUtils.showText(response.tips);
                    } else {
                        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                                .friendId(paramBean.userId)
                                .jobId(jobId)
                                .expectId(paramBean.expectId)
                                .lid(paramBean.lid)
                                .source(paramBean.getFromString())
                                .securityId(response.securityId)
                                .setDianZhangSource(isDianZhangZpSource())
                                .jobText(actionType == 6 ? jobText : "")
                                .setFriend(!isFriend())
                                .jobClassIndex(paramBean.jobClassIndex)
                                .jobLocationIndex(paramBean.jobLocationIndex)
                                .start();
                    }
                }
            }

            // Broadcasts the updated param after a privilege has been used.
            private void sendChatPrivilegeBroadcast(ParamBean param) {
                Intent chat = new Intent(AppConstants.ACTION_CHAT_PRIVILEGE_USED);
                chat.putExtra(AppConstants.DATA_ENTITY, param);
                BroadcastUtils.sendBroadcast(activity, chat);
            }

            @Override
            public void onComplete() {
                actionView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // Empty strings replace a missing secretUserId or lid. itemId is whatever the last
        // qualifying 1012 result stored, or 0 before that.
        api.userId = TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId;
        api.lid = !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "";
        api.jobId = jobId;
        api.securityId = getSecurityId();
        api.itemId = itemId;
        api.searchType = searchType;
        HttpLauncher.execute(api);
    }

    /**
     * Sends a call-use request in which callType fills the request's userId field and sourceType
     * is 0; the helper's param state is not changed.
     */
    public void requestCall(final long jobId, final String callType) {
        GeekCallUseRequest api = new GeekCallUseRequest(new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                actionView.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekCallUseResponse> extras) {
                GeekCallUseResponse response = extras.value;
                // A response without a dialog ends silently. Otherwise the dialog is shown, and
                // geek-call-used is logged when a current param exists.
                if (response != null) {
                    if (response.dialog == null) return;
                    ServerDialogBean dialog = response.dialog;
                    actionView.onChatClick();
                    actionView.showDialog(dialog);

                    ParamBean paramBean = getCurrentParam();
                    if (paramBean != null) {
                        AnalyticsTracker.create().setAction("geek-call-used")
                                .put("p", callType)
                                .put("p2", String.valueOf(jobId))
                                .put("p4", String.valueOf(paramBean.from))
                                .put("p5", String.valueOf(paramBean.lid))
                                .send();
                        actionView.onChatClick();
                    }
                }
            }

            @Override
            public void onComplete() {
                actionView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        api.jobId = jobId;
        api.userId = TextUtils.isEmpty(callType) ? "" : callType;
        api.sourceType = 0;
        HttpLauncher.execute(api);
    }

    /**
     * Main chat launch for the contact flows. It passes actionType, the negation of isFriend to
     * setFriend, jobText only for type 6, searchText only for type 5, and the job class and
     * location indexes; nothing launches without a current param.
     */
    public void openChatPage() {
        long geekId;
        long jobId;
        long expectId;
        String lid;
        String secureId;

        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;
        geekId = paramBean.userId;
        jobId = paramBean.jobId;
        expectId = paramBean.expectId;
        lid = paramBean.lid;
        secureId = getSecurityId();

        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(geekId)
                .jobId(jobId)
                .expectId(expectId)
                .lid(lid)
                .source(paramBean.getFromString())
                .setDianZhangSource(isDianZhangZpSource())
                .securityId(secureId)
                .actionType(actionType)
                .setFriend(!isFriend())
                .jobText(actionType == 6 ? jobText : "")
                .searchText(actionType == 5 ? searchText : "")
                .jobClassIndex(paramBean.jobClassIndex)
                .jobLocationIndex(paramBean.jobLocationIndex)
                .start();
    }

    @SuppressWarnings("unused")
    public void makeCall() {
        long geekId = 0;
        long jobId = 0;
        long expectId = 0;
        ParamBean paramBean = getCurrentParam();
        if (paramBean != null) {
            geekId = paramBean.userId;
            jobId = paramBean.jobId;
            expectId = paramBean.expectId;

            AnalyticsTracker.create()
                    .setAction("make-a-call")
                    .putLong("p", geekId)
                    .putLong("p2", jobId)
                    .putLong("p3", expectId)
                    .put("p5", !TextUtils.isEmpty(paramBean.liveRoomId) ? paramBean.liveRoomId : "")
                    .putInt("p6", isDianZhangZpSource() ? 1 : 0)
                    .send();
        }

        // All values are set before requestPermissionAndCall: p1 is the logged-in user, and p2 to
        // p4 are the candidate, job and expect ids.
        blockUtils.setSecurityParams(getSecurityId(), "make-a-call");
        blockUtils.setP1Value(UserManager.getUid());
        blockUtils.setP2Value(geekId);
        blockUtils.setP3Value(jobId);
        blockUtils.setP4Value(expectId);
        blockUtils.requestPermissionAndCall();
    }

    /**
     * Builds the button row for an advanced-search result, and bean must be non-null. An existing
     * geek or resume gives one continue-chat button, and a used search gives one label with no
     * listener. A usable card with too few cards gives one contact button; with enough cards, the
     * call and privilege counts decide one to three buttons. An unusable card gives one help-me
     * button.
     */
    public List<ZPUIDynamicButtonPanelLayout.Button> buildActionButtons(long resumeId, ServerAdvanceSearchBean bean) {
        List<ZPUIDynamicButtonPanelLayout.Button> list = new ArrayList<>();

        if (bean.geekInfoSuccess || resumeId > 0) {
            // The click reuses openChat.
            ZPUIDynamicButtonPanelLayout.Button chatButton = ZPUIDynamicButtonPanelLayout.Button.create(activity.getString(R.string.continue_chat));
            chatButton.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat();
                }
            };
            list.add(chatButton);

        } else {
            if (bean.alreadyUsed) { //两个都没获取到，并且已经使用过，只显示指知给您联系中
                list.add(ZPUIDynamicButtonPanelLayout.Button.create(activity.getString(R.string.string_zhizhi_on_contacting)));
            } else {
                if (bean.searchChatCardCanUse) {
                    if (bean.searchChatCardCount < bean.searchChatCardCost) {//联系牌不够，直接联系
                        ZPUIDynamicButtonPanelLayout.Button chatButton = ZPUIDynamicButtonPanelLayout.Button.create(activity.getString(R.string.string_contact_geek_immediately));
                        chatButton.listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every button in the card branch first checks for an online job,
                                // and offers to publish one instead when there is none.
                                if (hasNoOnlineJob()) {
                                    showNoJobDialog();
                                    return;
                                }

                                if (actionView != null) {
                                    // Passes the whole search bean to ResumeView for the contact
                                    // step.
                                    actionView.showAdvanceSearchResult(bean);
                                }
                            }
                        };
                        list.add(chatButton);
                    } else {
                        // Read once per build, so the labels reflect the count at build time
                        // rather than at click time.
                        int chatPrivilegeCount = UserGrayFeatureManager.getInstance().getChatPrivilegeCount();
                        // Example: cost 3, count 5, callGeekCount 2 and one privilege give call,
                        // contact and give-chat buttons with weights 1, 1 and 2. With no
                        // privilege, only the call and give-chat buttons remain.
                        if (bean.callGeekCount > 0) {
                            ZPUIDynamicButtonPanelLayout.Button callGeek = ZPUIDynamicButtonPanelLayout.Button.create(activity.getString(R.string.string_geek_call));
                            callGeek.buttonWeight = 1;
                            // The help-me button below uses the same key.
                            callGeek.key = "GEEK_CALL";
                            callGeek.buttonStyle = 1;
                            callGeek.listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (hasNoOnlineJob()) {
                                        showNoJobDialog();
                                        return;
                                    }
                                    requestGeekCall(bean);

                                }
                            };
                            list.add(callGeek);

                            if (chatPrivilegeCount > 0) {
                                ZPUIDynamicButtonPanelLayout.Button directChatButton = ZPUIDynamicButtonPanelLayout.Button.create(activity.getString(R.string.string_contact_ta));
                                directChatButton.buttonWeight = 1;
                                directChatButton.buttonStyle = 1;
                                directChatButton.listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (hasNoOnlineJob()) {
                                            showNoJobDialog();
                                            return;
                                        }

                                        if (actionView != null) {
                                            // The direct button hides item 2 and the give-chat
                                            // button hides item 1, each before logging
                                            // search-geek-chating-card.
                                            actionView.hideItem(2);
                                        }
                                        ParamBean paramBean = getCurrentParam();
                                        if (paramBean != null) {
                                            AnalyticsTracker.create().setAction("search-geek-chating-card")
                                                    .put("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                                    .put("p4", !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "")
                                                    .send();
                                        }
                                    }
                                };
                                list.add(directChatButton);
                            }


                            // The label depends on whether privileges remain; both formats take
                            // the cost and the current card count.
                            ZPUIDynamicButtonPanelLayout.Button giveChatButton = ZPUIDynamicButtonPanelLayout.Button.create(
                                    chatPrivilegeCount > 0
                                            ? activity.getString(R.string.string_ask_for_resume_with_chat_privilege, bean.searchChatCardCost, bean.searchChatCardCount)
                                            : activity.getString(R.string.string_contact_geek_with_chat_privilege, bean.searchChatCardCost, bean.searchChatCardCount)
                            );
                            giveChatButton.buttonWeight = 2;
                            giveChatButton.listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (hasNoOnlineJob()) {
                                        showNoJobDialog();
                                        return;
                                    }

                                    if (actionView != null) {
                                        actionView.hideItem(1);
                                    }
                                    ParamBean paramBean = getCurrentParam();
                                    if (paramBean != null) {
                                        AnalyticsTracker.create().setAction("search-geek-chating-card")
                                                .put("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                                .put("p4", !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "")
                                                .send();
                                    }
                                }
                            };
                            list.add(giveChatButton);
                        } else {
                            // With no calls left, the direct button shows the cost and count
                            // itself, and the give-chat button keeps the default weight.
                            if (chatPrivilegeCount > 0) {
                                ZPUIDynamicButtonPanelLayout.Button directChatButton = ZPUIDynamicButtonPanelLayout.Button.create(
                                        activity.getString(R.string.string_contact_ta_with_chat_privilege, bean.searchChatCardCost, bean.searchChatCardCount)
                                );
                                directChatButton.buttonWeight = 1;
                                directChatButton.buttonStyle = 1;
                                directChatButton.listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (hasNoOnlineJob()) {
                                            showNoJobDialog();
                                            return;
                                        }

                                        if (actionView != null) {
                                            actionView.hideItem(2);
                                        }
                                        ParamBean paramBean = getCurrentParam();
                                        if (paramBean != null) {
                                            AnalyticsTracker.create().setAction("search-geek-chating-card")
                                                    .put("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                                    .put("p4", !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "")
                                                    .send();
                                        }
                                    }
                                };
                                list.add(directChatButton);
                            }

                            ZPUIDynamicButtonPanelLayout.Button giveChatButton = ZPUIDynamicButtonPanelLayout.Button.create(
                                    chatPrivilegeCount > 0
                                            ? activity.getString(R.string.string_ask_for_resume_with_chat_privilege, bean.searchChatCardCost, bean.searchChatCardCount)
                                            : activity.getString(R.string.string_contact_geek_with_chat_privilege, bean.searchChatCardCost, bean.searchChatCardCount)
                            );
                            giveChatButton.listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (hasNoOnlineJob()) {
                                        showNoJobDialog();
                                        return;
                                    }

                                    if (actionView != null) {
                                        actionView.hideItem(1);
                                    }
                                    ParamBean paramBean = getCurrentParam();
                                    if (paramBean != null) {
                                        AnalyticsTracker.create().setAction("search-geek-chating-card")
                                                .put("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                                .put("p4", !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "")
                                                .send();
                                    }
                                }
                            };
                            list.add(giveChatButton);
                        }
                    }
                } else {
                    // For an unusable card, the label shows the item price when no calls remain
                    // and the existing-item text otherwise. This click goes straight to
                    // requestGeekCall, whose own online-job check applies instead of the publish
                    // dialog.
                    ZPUIDynamicButtonPanelLayout.Button helpMeButton = ZPUIDynamicButtonPanelLayout.Button.create(
                            bean.callGeekCount <= 0
                                    ? activity.getString(R.string.string_help_me_contact_with_bean, bean.itemPrice)
                                    : activity.getString(R.string.string_help_me_contact_with_existing_item));
                    helpMeButton.key = "GEEK_CALL";
                    helpMeButton.listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestGeekCall(bean);
                        }
                    };
                    list.add(helpMeButton);
                }
            }
        }

        return list;
    }

    /**
     * Logs geek-call before the online-job check, so the event is sent even when the request stops
     * there. It then fills ItemParams and passes them to ResumeView with searchBean.callGeekCount
     * as the price argument, or 0 when there is no bean.
     */
    private void requestGeekCall(ServerAdvanceSearchBean searchBean) {
        ParamBean paramBean = getCurrentParam();
        if (paramBean == null) return;

        AnalyticsTracker.create()
                .setAction("geek-call")
                .put("p", String.valueOf(paramBean.secretUserId))
                .put("p4", String.valueOf(paramBean.from))
                .put("p5", String.valueOf(paramBean.lid))
                .send();

        if (LList.isEmpty(UserManager.getOnlineJobs(UserManager.getLoginUser()))) {
            // Stops here when the logged-in user has no online jobs.
            T.ss("您当前没有通过审核的职位，无法使用此功能");
            return;
        }

        ItemParams itemParams = new ItemParams();
        int itemPrice = 0;
        if (searchBean != null) {
            itemParams.itemId = searchBean.itemId;
            itemPrice = searchBean.callGeekCount;
        }

        itemParams.secretUserId = paramBean.secretUserId;
        itemParams.securityId = paramBean.securityId;
        itemParams.lid = paramBean.lid;
        itemParams.itemSelection = 2;
        // Example: from 2 gives source 2, and from 10 gives source 1.
        if (paramBean.from == 2) {
            itemParams.source = 2;
        } else {
            itemParams.source = 1;
        }
        itemParams.itemPaySourceEntrance = paramBean.itemPaySourceEntrance;

        if (actionView != null) {
            actionView.showItemParams(itemParams, itemPrice);
        }
    }

    /**
     * Mirrors part of the button tree: any remaining chat privilege, an already fetched geek or a
     * used search hide the call button. With usable cards it shows only when both the card count
     * and the call count are positive; with unusable cards it always shows. Example: no
     * privileges, usable cards and a count of 0 give false.
     */
    public boolean canShowCallButton(ServerAdvanceSearchBean searchBean) {
        int chatPrivilegeCount = UserGrayFeatureManager.getInstance().getChatPrivilegeCount();
        if (chatPrivilegeCount > 0) return false;

        if (searchBean.geekInfoSuccess) {
            return false;
        } else {
            if (searchBean.alreadyUsed) {
                return false;
            } else {
                if (searchBean.searchChatCardCanUse) {
                    return searchBean.searchChatCardCount > 0 && searchBean.callGeekCount > 0;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Same query as hasOpenJob, negated; the button listeners use it before showNoJobDialog.
     */
    private boolean hasNoOnlineJob() {
        return LList.isEmpty(UserManager.getOnlineJobs(UserManager.getLoginUser()));
    }

    /**
     * The publish button opens position list management; the second button has no listener here.
     */
    private void showNoJobDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("暂时无法和牛人沟通")
                .setDesc("您没有在线职位，暂无法和牛人沟通，发布职位后，即刻和牛人沟通")
                .setPositiveAction("立即发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BossViewNavigator.openPositionListManage(activity);
                    }
                })
                .setSecondButton("稍后发布")
                .setup()
                .build().show();

    }

    /**
     * Each block method stores the dialog or page in blockChecker and then asks it one question,
     * so blockChecker keeps the last value passed by any of these methods. This one asks
     * canShowImmediateDialog.
     */
    public boolean handleBlockDialog(ServerBlockDialog dialog) {
        if (blockChecker != null) {
            blockChecker.setBlockDialog(dialog);
            return blockChecker.canShowImmediateDialog();
        } else {
            return false;
        }
    }

    /**
     * Stores the page with the param, then asks for the immediate block page.
     */
    public boolean handleBlockPage(ServerBlockPage page, ParamBean paramBean) {
        if (blockChecker != null) {
            blockChecker.setBlockPage(page, paramBean);
            return blockChecker.showImmediateBlockPage();
        } else {
            return false;
        }
    }

    /**
     * Stores the dialog, then asks for the delayed dialog.
     */
    public boolean shouldShowBlockDialog(ServerBlockDialog dialog) {
        if (blockChecker != null) {
            blockChecker.setBlockDialog(dialog);
            return blockChecker.showDelayedDialog();
        } else {
            return false;
        }
    }

    /**
     * Stores the page with the param, then asks for the delayed block page.
     */
    public boolean shouldShowBlockPage(ServerBlockPage page, ParamBean paramBean) {
        if (blockChecker != null) {
            blockChecker.setBlockPage(page, paramBean);
            return blockChecker.showDelayedBlockPage();
        } else {
            return false;
        }
    }

    /**
     * Stores the page with the param, then asks for the VIP chat page.
     */
    public boolean shouldShowBlockInfo(ServerBlockPage page, ParamBean paramBean) {
        if (blockChecker != null) {
            blockChecker.setBlockPage(page, paramBean);
            return blockChecker.showVipChatPage();
        } else {
            return false;
        }
    }

    /**
     * The contact entry points, toggleInterest, reportGeek and shareResume all need a non-empty
     * online job list for the logged-in user.
     */
    private boolean hasOpenJob() {
        return !LList.isEmpty(UserManager.getOnlineJobs(UserManager.getLoginUser()));
    }
}
