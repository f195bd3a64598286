/*
 * Runs the resume page's actions on one candidate: toggling interest, reporting, sharing and
 * opening a chat. The caller supplies a GeekBean and a ParamBean through the setters. Every action
 * reads its ids from the ParamBean and returns early while it is null; share also needs the
 * GeekBean. Interest changes go through an InterestManager that gets the same activity and
 * callback, and the lambdas handed to it write the new flag into the GeekBean and then call
 * updateFlag on the ResumeCallback.
 */
package com.mitera.bosszhpin.module_boss.component.resume.action;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.InterestManager;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.report.ReportSubmitter;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.common.share.ShareParamsBuilder;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardShareLauncher;
import com.mitera.bradelia.module.share.linteners.ShareType;

import java.util.Collections;

import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;

public  class ResumeActionPresenter  {
    private Activity activity;
    private ResumeCallback callback;
    private InterestManager interestHelper;

    /**
     * Source of the interest flag and the security id; while it is null, isInterested returns
     * false and getSecurityId returns an empty string.
     */
    private GeekBean geekBean;
    /**
     * Holds the userId, jobId, expectId, lid and securityId that the actions read; each public
     * action does nothing while it is null.
     */
    private ParamBean paramBean;

    public ParamBean getParamBean() {
        return paramBean;
    }

    public ResumeActionPresenter(Activity activity, ResumeCallback callback) {
        this.activity = activity;
        this.callback = callback;
        interestHelper = new InterestManager(activity, callback);
    }
    public void setGeekBean(GeekBean geekBean) {
        this.geekBean = geekBean;
    }

    public void setParamBean(ParamBean bean) {
        paramBean = bean;
    }

    /**
     * The flag is stored only when both the GeekBean and its relationInfoBean exist; otherwise the
     * call does nothing.
     */
    public void setInterested(boolean interested) {
        if (geekBean != null && geekBean.relationInfoBean != null) {
            geekBean.relationInfoBean.interested = interested;
        }
    }

    public boolean isInterested() {
        return geekBean != null && geekBean.isInterested();
    }

    /**
     * Returns an empty string rather than null when the GeekBean or its bizInfoBean is missing, so
     * report, share and the chat launchers can pass the result on unchecked.
     */
    public String getSecurityId() {
        if (geekBean != null && geekBean.bizInfoBean != null) {
            return geekBean.bizInfoBean.securityId;
        }
        return "";
    }

    public boolean isDianZhangSource() {
        return geekBean != null && geekBean.isDianZhangZpSource();
    }

    /**
     * Requests the opposite of the current state: remove when interested, add otherwise. The
     * GeekBean flag is not changed here, only by the lambda passed as the last argument.
     */
    public void toggleInterest() {
        if (paramBean == null) {
            return;
        }

        long userId = paramBean.userId;
        long expectId = paramBean.expectId;
        long jobId = paramBean.jobId;
        String lid = paramBean.lid;

        if (isInterested()) {
            interestHelper.removeGeekInterest(userId, expectId, jobId, lid, getSecurityId(), () -> markNotInterested());
        } else {
            interestHelper.addGeekInterest(userId, expectId, jobId, lid, getSecurityId(), () -> markInterested());
        }
    }

    /**
     * Passed to removeGeekInterest; clears the local flag first, then reports false to the
     * callback with code 0. markInterested mirrors it with true.
     */
    private void markNotInterested() {
        setInterested(false);
        callback.updateFlag(0, false);
    }

    private void markInterested() {
        setInterested(true);
        callback.updateFlag(0, true);
    }


    /**
     * Builds a report with type 6, the user id as geek id, expectId as target and the security id
     * as reason, preselecting position 0 of a single fixed option. When a level is picked, the
     * listener opens ReportEvidenceActivity with the four chosen options, the constant 2 and the
     * security id.
     */
    public void report() {
        if (paramBean == null) {
            return;
        }

        new ReportSubmitter.ReportBuilder()
                .setGeekId(paramBean.userId)
                .setJobId(paramBean.jobId)
                .setTargetId(paramBean.expectId)
                .setReportType(6)
                .setReason(getSecurityId())
                .setCallback((ReportDialog.LevelPickListener) (type, opt1, opt2, opt3, opt4, name) -> ReportEvidenceActivity.start(activity, opt1, opt2, opt3, opt4, 2, getSecurityId()))
                .setReportItem(new ReportDialog.LevelSelection(Collections.singletonList(ReportDialog.FIXED_OPTION_A)).setPosition(0))
                .build(activity)
                .submit();
    }

    /**
     * Logs a start event, builds share callbacks in one of two ways chosen by
     * SwitchManager.isSwitch32On(), then launches ForwardShareLauncher with those callbacks and
     * the candidate's ids.
     */
    public void share() {
        if (geekBean == null) {
            return;
        }

        if (paramBean == null) {
            return;
        }

        long userId = paramBean.userId;
        long jobId = paramBean.jobId;
        long expectId = paramBean.expectId;
        String secretUserId = paramBean.secretUserId;
        String lid = paramBean.lid;

        // Sent only for a positive userId: self_cv when it equals the logged-in uid, otherwise
        // tosee_cv with the userId as p4. This happens before the bizInfo and share-text checks,
        // so the event goes out even when sharing then stops early.
        if (userId > 0) {
            if (userId == UserManager.getUid()) {
                AnalyticsTracker.create().setAction("shgo").put("p2", "self_cv").send();
            } else {
                AnalyticsTracker.create().setAction("shgo").put("p2", "tosee_cv").put("p4", String.valueOf(userId)).send();
            }
        }

        ServerGeekCommonBizInfoBean bizInfo = geekBean.bizInfoBean;
        if (bizInfo == null) {
            return;
        }

        ShareTextBean shareTextBean = bizInfo.getShareTextBean();
        if (shareTextBean == null) {
            return;
        }

        ShareCallbacks shareCallbacks;
        // With the switch on, ShareHelper receives the ids as strings, shareType "2" and
        // paramBean.securityId, along with the texts and URL from the biz info.
        if (SwitchManager.isSwitch32On()) {
            shareCallbacks = ShareHelper.with(activity)
                    .setParams(ShareHelper.paramsOf(
                            ShareParamsBuilder.newBuilder()
                                    .jobId(String.valueOf(jobId))
                                    .geekId(String.valueOf(userId))
                                    .expectId(String.valueOf(expectId))
                                    .shareType("2")
                                    .securityId(String.valueOf(paramBean.securityId))
                                    .build()))
                    .setWxTitle(shareTextBean.wxTitle)
                    .setWxDesc(shareTextBean.wxDesc)
                    .setShareUrl(bizInfo.shareUrl)
                    .setSmsTitle(shareTextBean.smsTitle)
                    .setListener(new ShareCallbacks.ShareStateListener() {
                        @Override
                        public void onStart(ShareType shareType, int mix, String result) {
                        }

                        @Override
                        public void onComplete(ShareType shareType, boolean success, int code, String errMsg) {
                        }
                    })
                    .build();
        } else {
            ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
            builder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
            builder.setSmsTitle(shareTextBean.smsTitle);
            builder.setShareUrl(bizInfo.shareUrl);

            // A blurred candidate passes 0 as the second image argument instead of userHeadImg.
            builder.setImageUrl(geekBean.userAvatarLarge, geekBean.isBlur ? 0 : geekBean.userHeadImg);

            builder.setStateListener(new ShareCallbacks.ShareStateListener() {
                @Override
                public void onStart(ShareType shareType, int mix, String result) {
                }

                @Override
                public void onComplete(ShareType shareType, boolean success, int code, String errMsg) {
                    // Runs before the success check, so the progress dialog closes after failed
                    // shares too.
                    callback.dismissProgressDialog();

                    // Only a successful share is logged, split into self_cv/tosee_cv by the uid
                    // comparison made above.
                    if (!success) return;
                    // The self check compares the userId captured from paramBean, while the
                    // tosee_cv p4 value reads geekBean.userId.
                    if (userId > 0 && userId == UserManager.getUid()) {
                        AnalyticsTracker.create().setAction("shok")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "self_cv").send();
                    } else {
                        AnalyticsTracker.create().setAction("shok")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "tosee_cv")
                                .put("p4", String.valueOf(geekBean.userId)).send();
                    }
                }
            });

            shareCallbacks = builder.build();
        }

        // The security id here comes from getSecurityId, that is the biz info, not from
        // paramBean.securityId as in the switch-on branch.
        ForwardParams params = ForwardParams.newBuilder()
                .geek(geekBean)
                .geekId(userId)
                .jobId(jobId)
                .expectId(expectId)
                .secretUserId(secretUserId)
                .securityId(getSecurityId())
                .lid(lid)
                .source("0")
                .build();

        // The cast requires the presenter's activity to be a BaseActivity; any other Activity
        // throws ClassCastException here.
        new ForwardShareLauncher((BaseActivity) activity, shareCallbacks, params).launch();
    }

    /**
     * Same as startChat, except that it first sends the add-friend event with source 1.
     */
    public void startChatWithTrack() {
        if (paramBean == null) {
            return;
        }
        trackAddFriend(1);
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(paramBean.userId)
                .jobId(paramBean.jobId)
                .setDianZhangSource(isDianZhangSource())
                .securityId(getSecurityId())
                .from("fastHandleChat").start();
    }

    public void startChat() {
        if (paramBean == null) {
            return;
        }
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(paramBean.userId)
                .jobId(paramBean.jobId)
                .setDianZhangSource(isDianZhangSource())
                .securityId(getSecurityId())
                .from("fastHandleChat").start();
    }

    /**
     * Reads paramBean without a null check, so callers check it first, as startChatWithTrack does.
     * A null or empty lid is sent as an empty string.
     */
    private void trackAddFriend(int source) {
        AnalyticsTracker.create()
                .setAction("detail-geek-addfriend-continue")
                .setSecId(paramBean.securityId)
                .put("p", String.valueOf(paramBean.userId))
                .put("p2", String.valueOf(paramBean.jobId))
                .put("p3", String.valueOf(paramBean.expectId))
                .put("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                .put("p6", String.valueOf(source))
                .put("p7", "2")
                .send();
    }
}
