/*
 * Backs the job detail screen's action buttons (report, share, favorite toggle and chat), working
 * from a ParamBean and a cached GetJobDetailResponse that the caller sets in. The constructor
 * builds an InterestManager over the same activity and view. setParam must be called before any
 * action does anything, because all four actions return early on a null param, and sharing also
 * needs the detail loaded. Favorite state lives in the cached response's relationInfo and is
 * flipped only after InterestManager reports success, while the view gets icon and progress
 * updates through JobDetailView.
 */
package com.mitera.bradelia.module.position.detail;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.InterestManager;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.report.ReportSubmitter;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetJobDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JobActionPresenter {
    private Activity activity;
    private JobDetailView view;
    private ParamBean param;
    /**
     * Detail response cached by setJobDetail. The flag and share methods read it, and
     * setInterested writes its interested flag in place.
     */
    private GetJobDetailResponse jobDetail;
    private InterestManager favoriteManager;

    public JobActionPresenter(Activity v, JobDetailView view) {
        activity = v;
        this.view = view;

        // One interest manager is created per presenter, gets the same activity and view, and is
        // reused for every favorite toggle.
        favoriteManager = new InterestManager(v, view);
    }

    public void setParam(ParamBean paramBean) {
        param = paramBean;
    }

    public void setJobDetail(GetJobDetailResponse jobDetail) {
        this.jobDetail = jobDetail;
    }

    public GetJobDetailResponse getJobDetail() {
        return jobDetail;
    }

    /**
     * Null-safe: while no detail or no relationInfo is loaded, the user counts as not a friend.
     */
    public boolean isFriend() {
        if (jobDetail != null) {
            if (jobDetail.relationInfo != null) return jobDetail.relationInfo.isFriend;
        }
        return false;
    }

    /**
     * Delegates to bossBaseInfo and returns false while the detail or its boss block is missing.
     * startChat passes this result into the chat launch.
     */
    public boolean isDianZhangZpSource() {
        if (jobDetail != null && jobDetail.bossBaseInfo != null) {
            return jobDetail.bossBaseInfo.isDianZhangZpSource();
        }
        return false;
    }

    /**
     * True only when the detail and boss block are both present and the page is flagged invalid,
     * so a missing detail counts as valid.
     */
    public boolean isJobPageInvalid() {
        return jobDetail != null && jobDetail.bossBaseInfo != null && jobDetail.bossBaseInfo.jobPageInvalid;
    }

    /**
     * Uses launch parameters alone, so it can run before the detail arrives. Only a null param
     * stops it.
     */
    public void reportJob() {
        if (param == null) return;
        // userId goes in as the geek id, expectId as the target id, and the security id into the
        // reason slot, with report type 8. The level-picked callback opens the evidence screen
        // with that same type.
        new ReportSubmitter.ReportBuilder()
                .setGeekId(param.userId)
                .setJobId(param.jobId)
                .setTargetId(param.expectId)
                .setReportType(8)
                .setReason(param.securityId)
                .setCallback(new ReportDialog.LevelPickListener() {
                    @Override
                    public void onLevelPicked(int type, long geekId, long jobId, long expectId, long targetId, String securityId) {
                        ReportEvidenceActivity.start(activity, geekId, jobId, expectId, targetId, 8, param.securityId);
                    }
                })
                .build(activity).submit();
    }

    /**
     * Does nothing unless param, the detail, its boss block, its common biz block and a non-null
     * share text are all present. The share URL itself is not checked and may be null.
     */
    public void shareJob() {
        if (param == null) return;
        if (jobDetail != null
                && jobDetail.bossBaseInfo != null
                && jobDetail.bossCommonBizInfo != null
                && jobDetail.bossCommonBizInfo.shareText != null) {

            String url = jobDetail.bossCommonBizInfo.shareUrl;
            String shareTextJson = jobDetail.bossCommonBizInfo.shareText;

            final ShareTextBean shareTextBean = new ShareTextBean();
            // The share text arrives as a JSON string. On an empty string or a parse error, the
            // bean keeps its default fields and the share sheet still opens.
            if (!LText.empty(shareTextJson)) {
                try {
                    shareTextBean.parseJson(new JSONObject(shareTextJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final long userId = param.userId;
            final long jobId = param.jobId;

            // The open event is logged only for positive ids. Example: userId 42, jobId 7 and
            // logged-in uid 42 send p2 self_jd and p4 7 with no p3. With uid 5 instead, it sends
            // tosee_jd with p3 42.
            if (userId > 0 && jobId > 0) {
                if (userId == UserManager.getUid()) {
                    // 分享自己的职位
                    AnalyticsTracker.create().setAction("shgo").put("p2", "self_jd").put("p4", String.valueOf(jobId)).send();
                } else {
                    // 分享他人的职位
                    AnalyticsTracker.create()
                            .setAction("shgo")
                            .put("p2", "tosee_jd")
                            .put("p3", String.valueOf(userId))
                            .put("p4", String.valueOf(jobId))
                            .send();
                }
            }

            ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
            builder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
            builder.setSmsTitle(shareTextBean.smsTitle);
            builder.setShareUrl(url);
            builder.setShareType(1);
            builder.setImageUrl(jobDetail.bossBaseInfo.largeAvatar, 0);

            builder.setStateListener(new ShareCallbacks.ShareStateListener() {
                @Override
                public void onStart(ShareType type, int packageIndex, String packageName) {
                }

                @Override
                public void onComplete(ShareType type, boolean isSuccess, int packageIndex, String packageName) {
                    // The progress dialog is dismissed on every completion, success or not, before
                    // either early return.
                    view.dismissProgressDialog();

                    if (!isSuccess) return;
                    // Same id checks and self-versus-other choice as the open event, plus p
                    // carrying the value of type.get().
                    if (jobId <= 0 || userId <= 0) return;

                    if (userId == UserManager.getUid()) {
                        // 分享自己的职位
                        AnalyticsTracker.create().setAction("shok").put("p", String.valueOf(type.get())).put("p2", "self_jd").put("p4", String.valueOf(jobId)).send();
                    } else {
                        // 分享他人的职位
                        AnalyticsTracker.create()
                                .setAction("shok")
                                .put("p", String.valueOf(type.get()))
                                .put("p2", "tosee_jd")
                                .put("p3", String.valueOf(userId))
                                .put("p4", String.valueOf(jobId))
                                .send();
                    }
                }
            });

            // The sheet receives the finished config, so every builder call, including the state
            // listener, must come before build().
            ShareSheet sheet = new ShareSheet(activity, builder.build());
            sheet.showDialog();
        }
    }

    /**
     * Reads the cached detail, so the result reflects the last successful toggle rather than a
     * fresh fetch.
     */
    public boolean isInterested() {
        return jobDetail != null
                && jobDetail.relationInfo != null
                && jobDetail.relationInfo.interested;
    }

    /**
     * With no relationInfo this does nothing, so isInterested stays false and the next toggle adds
     * again.
     */
    private void setInterested(boolean interested) {
        if (jobDetail != null
                && jobDetail.relationInfo != null) {
            jobDetail.relationInfo.interested = interested;
        }
    }

    /**
     * Chooses remove or add from the cached flag and passes expectId as the geek id. The flag and
     * the icon at action index 0 change only in the success callback, so a call that never
     * succeeds leaves both as they were.
     */
    public void toggleFavorite() {
        if (param == null) return;
        final long jobId = param.jobId;
        final long geekId = param.expectId;
        final String lid = param.lid;

        if (isInterested()) {
            favoriteManager.removeBossInterest(jobId, geekId, lid, new InterestManager.InterestPostCallback() {
                @Override
                public void onSuccess() {
                    setInterested(false);
                    view.setActionIcon(0, R.mipmap.ic_action_favor_off_black);
                }
            });
        } else {
            favoriteManager.addBossInterest(jobId, geekId, lid, new InterestManager.InterestPostCallback() {
                @Override
                public void onSuccess() {
                    setInterested(true);
                    view.setActionIcon(0, R.mipmap.ic_action_favor_on_green);
                }
            });
        }
    }

    /**
     * Opens chat from launch parameters. The source flag falls back to false while the detail is
     * not loaded.
     */
    public void startChat() {
        if (param == null) return;
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(param.userId)
                .setDianZhangSource(this.isDianZhangZpSource())
                .jobId(param.jobId)
                .securityId(param.securityId)
                .expectId(param.expectId)
                .from("fastHandleChat")
                .start();
    }
}
