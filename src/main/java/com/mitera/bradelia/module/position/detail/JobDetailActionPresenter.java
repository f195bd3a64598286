/*
 * Coordinates the actions a job seeker can take from a job detail screen: sharing, reporting,
 * calling, favoriting with server-chosen item dialogs, opening chat, one-key resume sending and
 * envelope feedback. The presenter holds the latest detail response together with page params,
 * contact and chat-remind data. Most getters prefer values from the detail and fall back to
 * params, except the job id, where params win. Chat and resume actions pass through
 * runWithCommendCheck, which records a pending action code and may show a chat-remind dialog
 * instead of running the action. Network calls use HttpLauncher, and their results update relation
 * flags inside jobDetail in place before the view is asked to refresh.
 */
package com.mitera.bradelia.module.position.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.InterestManager;
import com.mitera.bradelia.common.dialog.EnvelopeDialog;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.report.ReportSubmitter;
import com.mitera.bradelia.common.share.GeekSharePositionCardView;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.common.share.ShareParamsBuilder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.ContactActionManager;
import com.mitera.bradelia.module.block.utils.QuickTopCallHelper;
import com.mitera.bradelia.module.commend.chatremind.ChatRemindDialogController;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.resume.chooser.ResumeChooser;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeChooseDialog;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import com.mitera.bradelia.module.position.utils.JobInterestDialog;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.BitmapHelper;
import zpui.lib.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekCallEnvelopeFeedbackRequest;
import net.bradelia.api.GeekCallEnvelopeFeedbackResponse;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.GetUsingItemTypeRequest;
import net.bradelia.api.GetUsingItemTypeResponse;
import net.bradelia.api.LikeJobWithBombRequest;
import net.bradelia.api.LikeJobWithBombResponse;
import net.bradelia.api.OneKeySendResumeRequest;
import net.bradelia.api.SendResumeResponse;
import net.bradelia.api.bean.ServerAfterNameIconBean;
import net.bradelia.api.bean.ServerChatRemindBean;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.api.bean.ServerResumeDeliveryBean;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位详情页面动作处理器
 * 负责处理职位详情页面的各种用户操作，如分享、举报、收藏、聊天、发送简历等
 */
public class JobDetailActionPresenter {

    // ==================== 成员变量 ====================

    private Activity activity;
    /**
     * Built in the constructor from the activity cast to BaseActivity. makeCall hands it the
     * current security id before every call.
     */
    private QuickTopCallHelper callHelper;                    // 拨打电话助手
    /**
     * Adds or removes the favorite using job id, expect id and lid. Its completion callbacks drive
     * onFavorAdded and onFavorCancelled.
     */
    private InterestManager favorHelper;                     // 收藏管理器
    /**
     * Holds the interest type last returned by the server. That type picks the follow-up after a
     * favorite is added, and it sets detailInterest in the resume request.
     */
    private JobInterestDialog usingItemHelper;               // 道具使用管理器
    /**
     * Stays null until runWithCommendCheck first shows a remind. A new controller replaces it each
     * time a remind is shown.
     */
    private ChatRemindDialogController commendDialog;        // 聊天提醒对话框控制器

    /**
     * Assigned by updateJobDetail. markAsFriend, markResumeSent and setInterested change it in
     * place, so local actions show up without a refetch.
     */
    private GetJobDetailResponse jobDetail;                  // 职位详情响应数据
    private ParamBean params;                                // 页面参数
    private JobAppendixView view;                            // 职位附加信息视图
    private ContactBean contact;                             // 联系人信息
    /**
     * When this is non-null and the user is not a friend or the job mismatches, chat and resume
     * actions show the remind dialog instead of running.
     */
    private ServerChatRemindBean chatRemind;                 // 聊天提醒信息

    /**
     * Holds one of 100 (send resume), 200 (chat with text) or 300 (chat with invite type), written
     * by runWithCommendCheck. onActivityResult resumes sending only for 100.
     */
    private int pendingAction;                               // 待处理的动作编号
    /**
     * Set only by updateJobMismatch. getPositionName and runWithCommendCheck read it.
     */
    private boolean hasJobMismatch;                          // 是否为不匹配的职位

    /**
     * 获取待处理的动作
     */
    public int getPendingAction() {
        return pendingAction;
    }

    /**
     * 设置页面参数
     *
     * @param params 页面参数
     */
    public void setParams(ParamBean params) {
        this.params = params;
    }

    /**
     * 获取页面参数
     */
    public ParamBean getParams() {
        return params;
    }

    /**
     * 获取动作类型（从页面参数中获取）
     */
    public int getOperation() {
        // Returns -1 when params are missing. -1 matches neither the 1 nor the 2 branch in
        // contactCallback, so that case falls through to showContactTip.
        return params != null ? params.operation : -1;
    }

    /**
     * 设置聊天提醒信息
     *
     * @param chatRemind 聊天提醒信息
     */
    public void setChatRemind(ServerChatRemindBean chatRemind) {
        this.chatRemind = chatRemind;
    }

    /**
     * 设置联系人信息
     *
     * @param contact 联系人信息
     */
    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    /**
     * 获取联系人信息
     */
    public ContactBean getContact() {
        return contact;
    }

    // ==================== 职位详情相关 ====================

    /**
     * 更新职位详情数据
     *
     * @param response 职位详情响应
     */
    public void updateJobDetail(GetJobDetailResponse response) {
        // Icon bitmaps are fetched synchronously before the field is assigned, so this call
        // returns only after every icon request has finished.
        jobDetail = loadAfterNameIcons(response);
    }

    /**
     * 加载职位名称后的图标
     *
     * @param response 职位详情响应
     * @return 处理后的职位详情响应
     */
    private GetJobDetailResponse loadAfterNameIcons(GetJobDetailResponse response) {
        // Fetches only when there is at least one icon. A null response, or one with no base info,
        // is stored unchanged.
        if (response != null && response.jobBaseInfo != null && !LList.isEmpty(response.jobBaseInfo.afterNameIcons)) {
            fetchAfterNameIconBitmaps(response.jobBaseInfo);
        }
        return response;
    }

    /**
     * 获取职位名称后的图标位图
     *
     * @param jobBaseInfo 职位基本信息
     */
    private void fetchAfterNameIconBitmaps(ServerJobBaseInfoBean jobBaseInfo) {
        // Loaded bitmaps are collected here first, and the existing list is replaced only if at
        // least one loaded. If every fetch fails, the previous bitmaps stay in place.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (ServerAfterNameIconBean afterNameIcon : jobBaseInfo.afterNameIcons) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(afterNameIcon.url)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            try {
                // DataSources.waitForFinalResult blocks the calling thread until the pipeline
                // finishes. A null result skips this icon without adding anything.
                CloseableReference<CloseableImage> ref = DataSources.waitForFinalResult(dataSource);
                if (ref == null) continue;
                CloseableImage image = ref.get();
                if (image instanceof CloseableBitmap) {
                    Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    DisplayMetrics metrics = DensityUtils.getDisplayMetrics(activity);
                    // The bitmap is tagged with the screen density, then scaled against 16dp
                    // converted to pixels. For example, at a density factor of 3.0 the target is
                    // 48 px.
                    bitmap.setDensity(metrics.densityDpi);
                    bitmap = BitmapHelper.scale(bitmap, DensityUtils.dp2px(activity, 16));
                    bitmaps.add(bitmap);
                }
            } catch (Throwable tr) {
                // A failure on one icon is printed and the loop moves on to the next icon. The
                // remaining icons are still fetched.
                tr.printStackTrace();
            } finally {
                // Each icon's data source is closed here, whether its fetch succeeded, returned
                // null or threw.
                dataSource.close();
            }
        }
        if (!LList.isEmpty(bitmaps)) {
            jobBaseInfo.afterNameIconBitmaps.clear();
            jobBaseInfo.afterNameIconBitmaps.addAll(bitmaps);
        }
    }

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param activity 活动页面
     * @param view     职位附加信息视图
     */
    public JobDetailActionPresenter(Activity activity, JobAppendixView view) {
        // The activity must be a BaseActivity, because the QuickTopCallHelper construction below
        // casts it.
        this.activity = activity;
        this.view = view;
        this.usingItemHelper = new JobInterestDialog();
        favorHelper = new InterestManager(activity, view);
        callHelper = new QuickTopCallHelper((BaseActivity) activity);
    }

    // ==================== 状态判断相关 ====================

    /**
     * 判断是否为好友
     */
    public boolean isFriend() {
        // This check and the relation checks below all return false while the detail or its nested
        // info is null, for example before updateJobDetail has run.
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.isFriend;
    }

    /**
     * 判断是否曾经是好友
     */
    public boolean isFriendEver() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.isFriendEver;
    }

    /**
     * 判断是否已发送简历
     */
    public boolean isResumeSent() {
        return jobDetail != null && jobDetail.oneKeyResumeInfo != null && jobDetail.oneKeyResumeInfo.isSendResume;
    }

    /**
     * 判断是否已收藏
     */
    public boolean isInterested() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.interested;
    }

    /**
     * 判断是否为店长直招（Boss）
     */
    public boolean isBossDianZhangSource() {
        return jobDetail != null && jobDetail.bossBaseInfo != null && jobDetail.bossBaseInfo.isDianZhangZpSource();
    }

    /**
     * 根据联系人信息发起联系人操作
     */
    public void fetchContactStatus() {
        // Does nothing until setContact has been called. The outcome arrives in contactCallback,
        // which dismisses the progress dialog on both success and failure.
        if (contact == null) return;
        ContactActionManager.getInstance().handleContactAction(activity, contact, 1, contactCallback, true);
    }

    // ==================== 数据获取相关 ====================

    /**
     * 获取安全ID
     */
    public String getSecurityId() {
        // Order of precedence: the detail's security id, then the params' security id, then an
        // empty string. An empty value at one level falls through to the next.
        if (jobDetail != null && !TextUtils.isEmpty(jobDetail.securityId)) {
            return jobDetail.securityId;
        } else if (params != null && !TextUtils.isEmpty(params.securityId)) {
            return params.securityId;
        } else {
            return "";
        }
    }

    /**
     * 获取Boss ID
     */
    public long getBossId() {
        // Once the detail and boss info exist, their bossId is returned even if it is 0.
        // params.userId is used only when one of them is missing.
        if (jobDetail != null && jobDetail.bossBaseInfo != null) {
            return jobDetail.bossBaseInfo.bossId;
        } else if (params != null) {
            return params.userId;
        } else {
            return 0L;
        }
    }

    /**
     * 获取职位ID
     */
    public long getJobId() {
        // The precedence is the reverse of getBossId: a positive params job id wins. For example,
        // params.jobId 0 with a detail job id of 55 returns 55, and 0 is returned when neither
        // side is available.
        long jobId = 0;
        if (params != null && params.jobId > 0) {
            jobId = params.jobId;
        }
        if (jobId <= 0 && jobDetail != null && jobDetail.jobBaseInfo != null) {
            jobId = jobDetail.jobBaseInfo.jobId;
        }
        return jobId;
    }

    /**
     * 获取职位名称（仅在职位不匹配时返回）
     */
    public String getPositionName() {
        ServerJobBaseInfoBean jobBaseInfo = null;
        if (jobDetail != null) {
            jobBaseInfo = jobDetail.jobBaseInfo;
        }
        if (jobBaseInfo != null && !TextUtils.isEmpty(jobBaseInfo.positionName)) {
            // Returns a non-empty name only while hasJobMismatch is set. The chat launches below
            // therefore pass the position name only when the expected job differs from this one.
            if (hasJobMismatch) {
                return jobBaseInfo.positionName;
            }
        }
        return "";
    }

    /**
     * 获取一键发送简历信息
     */
    public ServerOneKeySendResumeInfoBean getOneKeyResumeInfo() {
        if (jobDetail != null) {
            return jobDetail.oneKeyResumeInfo;
        }
        return null;
    }

    /**
     * 获取邀请类型
     */
    public int getInviteType() {
        // Returns -1 when the detail or its one-key info is missing. That value is forwarded to
        // the chat launch by openChatWithInviteType.
        int inviteType = -1;
        ServerOneKeySendResumeInfoBean oneKeyResumeInfo = getOneKeyResumeInfo();
        if (oneKeyResumeInfo != null) {
            inviteType = oneKeyResumeInfo.inviteType;
        }
        return inviteType;
    }

    // ==================== 状态更新相关 ====================

    /**
     * 更新职位匹配状态
     */
    public void updateJobMismatch(long expId) {
        // The result depends on getJobId, so params or the detail should be set first. For
        // example, with job id 7: expId 7 gives false, expId 9 gives true, and expId 0 gives
        // false.
        hasJobMismatch = expId > 0 && expId != getJobId();
    }

    /**
     * 标记为好友
     */
    public void markAsFriend() {
        // Both flags are set together, so isFriendEver also becomes true. Nothing changes if
        // relationInfo is absent.
        if (jobDetail != null && jobDetail.relationInfo != null) {
            jobDetail.relationInfo.isFriend = true;
            jobDetail.relationInfo.isFriendEver = true;
        }
    }

    /**
     * 标记为已发送简历
     */
    public void markResumeSent() {
        // Later isResumeSent checks, such as the one in requestUsingItemType, see this local flag.
        if (jobDetail != null && jobDetail.oneKeyResumeInfo != null) {
            jobDetail.oneKeyResumeInfo.isSendResume = true;
        }
    }

    /**
     * 设置收藏状态
     */
    private void setInterested(boolean isInterested) {
        // Only the favor callbacks call this. It changes local state only; the server side is
        // handled by favorHelper.
        if (jobDetail != null && jobDetail.relationInfo != null) {
            jobDetail.relationInfo.interested = isInterested;
        }
    }

    // ==================== 联系人相关 ====================

    /**
     * 联系人操作回调
     */
    private IRequestCallback contactCallback = new IRequestCallback() {
        // The result of ContactActionManager.handleContactAction started in fetchContactStatus
        // arrives here.
        @Override
        public void onSuccess(Object data) {
            // The payload is cast to ContactBean without a check. The progress dialog is dismissed
            // before any branch runs.
            ContactBean contactBean = (ContactBean) data;

            view.dismissProgressDialog();

            // A rejected contact closes the whole screen, and the operation-based handling below
            // is skipped.
            if (contactBean.isReject) {
                ActivityUtils.finishActivity((Context) activity);
                return;
            }

            // 根据操作类型处理
            if (getOperation() == 1) {
                refreshPage();
            } else if (getOperation() == 2) {
                view.showContactDialog(false);
            } else {
                view.showContactTip();
            }
        }

        @Override
        public void onFail(int code, String message) {
            view.dismissProgressDialog();
            // A failure with code 0 is silent. Any other code shows the message as a short toast.
            if (code != 0) {
                T.ss(message);
            }
        }
    };

    // ==================== 分享相关 ====================

    /**
     * 分享职位
     */
    public void shareJob() {
        // Sharing needs params, boss info and non-null share text. If any is missing, the method
        // returns without showing anything.
        if (params == null) return;
        if (jobDetail == null || jobDetail.bossBaseInfo == null || jobDetail.bossCommonBizInfo == null || jobDetail.bossCommonBizInfo.shareText == null) {
            return;
        }
        String shareUrl = jobDetail.bossCommonBizInfo.shareUrl;
        String shareText = jobDetail.bossCommonBizInfo.shareText;
        final ShareTextBean shareTextBean = new ShareTextBean();
        // Empty share text leaves the bean with its default fields. Malformed JSON is printed, and
        // sharing still continues with whatever fields were parsed.
        if (!LText.empty(shareText)) {
            try {
                shareTextBean.parseJson(new JSONObject(shareText));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The ids are captured once as finals for the listener, so later changes to the detail do
        // not affect the events of this share.
        final long bossId = getBossId();
        final long jobId = getJobId();

        final ServerBossBaseInfoBean bossBaseInfo = jobDetail.bossBaseInfo;
        final ShareCallbacks.ShareStateListener shareListener = new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType type, int id, String msg) {
                // Events are sent only when both ids are positive. The current user's uid is
                // compared with bossId to tell a self view of one's own job apart from a view of
                // someone else's job.
                if (bossId > 0 && jobId > 0) {
                    if (bossId == UserManager.getUid()) {
                        AnalyticsTracker.create().setAction("").put("", String.valueOf(type.get())).put("", "self_jd").put("", String.valueOf(jobId)).send();
                    } else {
                        AnalyticsTracker.create().setAction("").put("", String.valueOf(type.get())).put("", "tosee_jd").put("", String.valueOf(bossId)).put("",
                                String.valueOf(jobId)).send();
                    }
                }
            }

            @Override
            public void onComplete(ShareType type, boolean success, int id, String msg) {
                // The progress dialog is dismissed on every completion. The "shok" event is sent
                // only on success with positive ids.
                view.dismissProgressDialog();

                if (success && jobId > 0 && bossId > 0) {
                    if (bossId == UserManager.getUid()) {
                        AnalyticsTracker.create().setAction("shok").put("", String.valueOf(type.get())).put("", "self_jd").put("", String.valueOf(jobId)).send();
                    } else {
                        AnalyticsTracker.create().setAction("shok").put("", String.valueOf(type.get())).put("", "tosee_jd").put("", String.valueOf(bossId)).put("",
                                String.valueOf(jobId)).send();
                    }
                }
            }
        };

        // This builder supplies the share sheet, with share type 1, the boss's large avatar and
        // the shared state listener.
        ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
        builder.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
        builder.setSmsTitle(shareTextBean.smsTitle);
        builder.setShareUrl(shareUrl);
        builder.setShareType(1);
        builder.setImageUrl(bossBaseInfo.largeAvatar, 0);
        builder.setStateListener(shareListener);

        GeekSharePositionCardView.CardInfo cardInfo = GeekSharePositionCardView.CardInfo.create()
                .setName(bossBaseInfo.name)
                .setAvatar(bossBaseInfo.tinyAvatar)
                .setStatus(bossBaseInfo.activeTimeDesc);
        ServerJobBaseInfoBean jobBaseInfo = jobDetail.jobBaseInfo;
        ServerBrandComInfoBean brandComInfoBean = jobDetail.brandComInfo;
        if (jobBaseInfo != null) {
            String job = StringUtils2.join("", jobBaseInfo.locationName, jobBaseInfo.experienceName, jobBaseInfo.degreeName);
            cardInfo.setSalary(jobBaseInfo.salaryDesc).setDesc(job);
        }
        if (brandComInfoBean != null) {
            String company = StringUtils2.join("", new String[]{});
            cardInfo.setPosition(company);
        }

        // This second share path uses the same texts, URL and listener, with params built from
        // share type "1" and the page security id. It is triggered only by the sheet selection
        // below.
        final ShareCallbacks shareCallback = ShareHelper.with(activity).setParams(ShareHelper.paramsOf(ShareParamsBuilder.newBuilder()
                .shareType("1").securityId(String.valueOf(params.securityId)).build()))
                .setWxTitle(shareTextBean.wxTitle)
                .setWxDesc(shareTextBean.wxDesc)
                .setShareUrl(shareUrl)
                .setSmsTitle(shareTextBean.smsTitle)
                .setListener(shareListener).build();


        ShareSheet shareSheet = new ShareSheet(activity, builder.build());
        shareSheet.setWechatCallbackEnabled(false);
        shareSheet.setShareSelectListener(new ShareSheet.ShareSelectListener() {
            @Override
            public void onShareSelected(int shareType) {
                // Only selection type 1 is routed to shareCallback.onShow. Other types are left to
                // the sheet's own handling.
                if (shareType == 1) {
                    shareCallback.onShow();
                }
            }
        });
        shareSheet.showDialog();

        // The share_jobboss event is sent as soon as the sheet is shown, whichever option is
        // picked later.
        AnalyticsTracker.create().setAction("share_jobboss").put("", String.valueOf(bossId)).put("", String.valueOf(jobId)).send();
    }

    /**
     * 获取道具类型
     */
    private void requestUsingItemType() {
        // Before a favorite is added, the server is asked which item type applies. That answer
        // decides between a plain favorite, a dialog-driven flow or an envelope feedback.
        GetUsingItemTypeRequest request = new GetUsingItemTypeRequest(new ApiRequestCallback<GetUsingItemTypeResponse>() {

            @Override
            public void onStart() {
                view.showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<GetUsingItemTypeResponse> requestExtras) {
                final GetUsingItemTypeResponse response = requestExtras.value;

                if (response != null) {
                    // The type is stored before branching, because onFavorAdded and
                    // sendOneKeyResumeRequest read it later.
                    int usingItemType = response.usingItemType;
                    usingItemHelper.setInterestType(usingItemType);
                    if (usingItemType > 0) {
                        // If this type asks for a resume that was already sent, the dialog is
                        // skipped and the job is just favorited without a follow-up.
                        if (usingItemHelper.isResumeRequested() && isResumeSent()) {
                            toggleFavorSilently();
                            return;
                        }
                        usingItemHelper.showInterestDialog(activity, new JobInterestDialog.DialogActionListener() {
                            @Override
                            public void onPositiveClick(int interestType) {
                                // On confirm, types 3, 9, 13 and 2 favorite with a follow-up, and
                                // type 8 sends an accepting envelope feedback instead. Any other
                                // type does nothing.
                                if (interestType == 3 || interestType == 9 || interestType == 13) {
                                    applyFavorChange(true);
                                } else if (interestType == 8) {
                                    sendCallEnvelopeFeedback(true);
                                } else if (interestType == 2) {
                                    applyFavorChange(true);
                                }
                            }

                            @Override
                            public void onNegativeClick(int interestType) {
                                // On decline, types 2, 3, 9 and 13 still favorite, but without a
                                // follow-up. Declining type 8 or any other type does nothing.
                                if (interestType == 2
                                        || interestType == 3
                                        || interestType == 9
                                        || interestType == 13) {
                                    toggleFavorSilently();
                                }
                            }
                        });
                    } else {
                        // A type of zero or below means no item applies, so the job is favorited
                        // directly. A null response only leads to dismissing the progress dialog.
                        toggleFavorSilently();
                    }
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request reads the detail through isUsingGeekInfoRight, so updateJobDetail must have
        // run before a favorite click.
        request.oneKeyType = getOneKeyType();
        request.isUsingGeekInfoRight = isUsingGeekInfoRight();
        request.securityId = getSecurityId();
        HttpLauncher.execute(request);
    }

    private boolean isUsingGeekInfoRight() {
        // jobDetail is read without a null check. A missing rights block counts as false.
        return jobDetail.geekInfoRightInfo != null && jobDetail.geekInfoRightInfo.usingGeekInfoRight;
    }

    /**
     * 处理收藏按钮点击事件
     */
    public void handleFavorClick() {
        // A job that is not favorited goes through the server-driven item flow. A job that is
        // already favorited is simply removed, with no dialog.
        if (!isInterested()) {
            requestUsingItemType();
        } else {
            toggleFavorSilently();
        }
    }

    /**
     * 应用收藏状态变更
     *
     * @param showToast 为 true 时在变更后通知页面并继续后续流程
     */
    private void applyFavorChange(boolean showToast) {
        // Returns without any change when params are missing. The ids sent come from getJobId and
        // the params.
        if (params == null) return;
        long jobId = getJobId();
        long expectId = params.expectId;
        String lid = params.lid;

        // The direction is chosen from the current local flag. The lambda runs once favorHelper
        // reports completion and carries showToast through.
        if (isInterested()) {
            // 取消收藏
            favorHelper.removeBossInterest(jobId, expectId, lid, () -> onFavorCancelled(showToast));
        } else {
            // 添加收藏
            favorHelper.addBossInterest(jobId, expectId, lid, () -> onFavorAdded(showToast));
        }
    }

    /**
     * 收藏取消回调
     */
    private void onFavorCancelled(boolean showToast) {
        // The local flag and the toolbar icon are updated first. The view is notified only when
        // the change came from a flow that asked for a follow-up.
        setInterested(false);
        this.view.setIconRes(0, R.mipmap.ic_action_favor_off_black);
        if (showToast) {
            this.view.notifyFavorChanged();
        }
    }

    /**
     * 收藏添加回调
     */
    private void onFavorAdded(boolean showToast) {
        setInterested(true);
        this.view.setIconRes(0, R.mipmap.ic_action_favor_on_green);
        // Without a follow-up request, or without a detail, only the flag and icon change.
        if (!showToast || jobDetail == null) return;

        // 根据道具类型处理
        if (usingItemHelper.getInterestType() == 2) {
            likeJobWithBomb();
        } else if (usingItemHelper.isResumeRequested()) {
            sendOneKeyResumeAfterDelay();
            this.view.notifyFavorChanged();
        }
    }

    /**
     * 切换收藏状态（不触发后续流程）
     */
    private void toggleFavorSilently() {
        // This toggles rather than only removes: applyFavorChange adds or removes based on the
        // current flag, with no follow-up either way.
        applyFavorChange(false);
    }

    /**
     * 使用道具收藏职位并进入聊天
     */
    private void likeJobWithBomb() {
        // Returns without sending when params are missing. On success, the view is notified and
        // chat opens straight away, with no remind check.
        if (params == null) return;
        LikeJobWithBombRequest request = new LikeJobWithBombRequest(new ApiRequestCallback<LikeJobWithBombResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<LikeJobWithBombResponse> requestExtras) {
                view.notifyFavorChanged();
                Intent intent = new Intent();
                // CLEAR_TOP with SINGLE_TOP reuses an existing chat activity in the task instead
                // of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFriend receives the negation of isFriend(), and from is 1 only when
                // params.from is 6, matching the other chat launches in this class.
                ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                        .friendId(getBossId())
                        .jobId(getJobId())
                        .setDianZhangSource(isBossDianZhangSource())
                        .expectId(params.expectId)
                        .securityId(getSecurityId())
                        .setExtra(params.similarPosition)
                        .lid(params.lid)
                        .intent(intent)
                        .setAutoSend(false)
                        .setFriend(!isFriend())
                        .setPositionName(getPositionName())
                        .from(params.from == 6 ? 1 : 0)
                        .start();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The boss and job ids use the same fallback rules as the getters.
        request.bossId = getBossId();
        request.jobId = getJobId();
        HttpLauncher.execute(request);
    }

    // ==================== 聊天相关 ====================

    /**
     * 开始聊天
     */
    public void startChat() {
        startChatWithText(null);
    }

    /**
     * 带文本开始聊天
     *
     * @param initText 初始文本
     */
    public void startChatWithText(final String initText) {
        // Code 200 is recorded. If a remind dialog is shown, the chat does not open here.
        runWithCommendCheck(() -> openChat(initText), 200);
    }

    /**
     * 打开聊天页面
     *
     * @param initText 初始文本
     */
    private void openChat(String initText) {
        // The continue-chat event is sent only for friends, before the chat launch.
        if (isFriend()) {
            // 补充是好友继续沟通埋点
            trackAddFriendContinue();
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // params is used here without a check. The only caller path goes through
        // runWithCommendCheck, which returns early when params are null.
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(getBossId())
                .jobId(getJobId())
                .expectId(params.expectId)
                .lid(params.lid)
                .setInitText(initText)
                .setDianZhangSource(isBossDianZhangSource())
                .securityId(getSecurityId())
                .setExtra(params.similarPosition)
                .intent(intent)
                .setAutoSend(false)
                .setFriend(!isFriend())
                .setPositionName(getPositionName())
                .from(params.from == 6 ? 1 : 0)
                .start();
    }

    /**
     * 经聊天提醒检查后打开聊天
     */
    public void openChatWithDelay() {
        // Returns before recording any pending code when params are missing. Otherwise code 300 is
        // recorded.
        if (params == null) return;
        Runnable runnable = this::openChatNow;
        runWithCommendCheck(runnable, 300);
    }

    /**
     * 立即打开聊天
     */
    private void openChatNow() {
        openChatWithInviteType();
    }

    /**
     * 带邀请类型打开聊天
     */
    public void openChatWithInviteType() {
        // This method is public and reads params directly, so callers must set params first. The
        // invite type is -1 when there is no one-key info.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(getBossId())
                .jobId(getJobId())
                .expectId(params.expectId)
                .lid(params.lid)
                .setDianZhangSource(isBossDianZhangSource())
                .securityId(getSecurityId())
                .setExtra(params.similarPosition)
                .intent(intent)
                .setAutoSend(false)
                .setFriend(!isFriend())
                .setPositionName(getPositionName())
                .from(params.from == 6 ? 1 : 0)
                .setInviteType(getInviteType())
                .start();
    }

    // ==================== 简历相关 ====================

    /**
     * 发送一键简历
     */
    public void sendOneKeyResume() {
        // The first request carries resume id 0. If the server returns a resume list, the user
        // picks one and the request is repeated with that id.
        sendOneKeyResumeRequest(0, getOneKeyType(), this::handleSendResumeResponse);
    }

    /**
     * 处理发送简历响应
     */
    private void handleSendResumeResponse(RequestExtras<SendResumeResponse> response) {
        handleSendResumeResult(response);
    }

    /**
     * 经聊天提醒检查后发送一键简历
     */
    public void sendOneKeyResumeAfterDelay() {
        // Code 100 is recorded here, so a later expect-id result in onActivityResult can resume
        // the send.
        Runnable runnable = this::sendOneKeyResumeNow;
        runWithCommendCheck(runnable, 100);
    }

    /**
     * 立即发送一键简历
     */
    private void sendOneKeyResumeNow() {
        sendOneKeyResume();
    }

    // ==================== 联系方式相关 ====================

    /**
     * 拨打电话
     */
    public void makeCall() {
        // The security id and a fixed tag are set on the helper before permission is requested and
        // the call placed.
        callHelper.setSecurityParams(getSecurityId(), "make-a-call");
        callHelper.requestPermissionAndCall();
    }

    // ==================== 举报相关 ====================

    /**
     * 举报Boss（来源1）
     */
    public void reportBossTypeOne() {
        // The report targets the boss id under setGeekId and the params' expect id as target, with
        // report type 3, the security id as reason, and source 1.
        if (params == null) return;
        new ReportSubmitter
                .ReportBuilder()
                .setGeekId(getBossId())
                .setJobId(getJobId())
                .setTargetId(params.expectId)
                .setReportType(3)
                .setReason(getSecurityId())
                .setSource(1)
                .setCallback(new ReportDialog.LevelPickListener() {
                    @Override
                    public void onLevelPicked(int operationPosition, long filterExpectId, long levelCodeId1, long levelCodeId2, long filterId, String text) {
                        // Picking a level opens the evidence screen with the picked ids, type 3
                        // and the current security id.
                        ReportEvidenceActivity.start(activity, filterExpectId, levelCodeId1, levelCodeId2, filterId, 3, getSecurityId());
                    }
                })
                .build(activity)
                .submit();
    }

    /**
     * 举报Boss（来源2）
     */
    public void reportBossTypeTwo() {
        // This matches reportBossTypeOne except for source 2, and it also needs params.
        if (params == null) return;
        new ReportSubmitter
                .ReportBuilder()
                .setGeekId(getBossId())
                .setJobId(getJobId())
                .setTargetId(params.expectId)
                .setReportType(3)
                .setReason(getSecurityId())
                .setSource(2)
                .setCallback(new ReportDialog.LevelPickListener() {
                    @Override
                    public void onLevelPicked(int operationPosition, long filterExpectId, long levelCodeId1, long levelCodeId2, long filterId,
                                              String text) {
                        ReportEvidenceActivity.start(activity, filterExpectId, levelCodeId1, levelCodeId2, filterId, 3, getSecurityId());
                    }
                })
                .build(activity)
                .submit();
    }

    // ==================== 工具方法 ====================

    /**
     * 检查聊天提醒是否显示
     */
    public boolean isCommendShowing() {
        // Returns true only after a remind dialog was created and the controller reports it as
        // handled.
        return commendDialog != null && commendDialog.isRemindHandled();
    }

    /**
     * 解除聊天提醒处理
     */
    public void dismissCommend() {
        // commendDialog must exist, which means a remind must have been shown by
        // runWithCommendCheck first.
        commendDialog.setRemindHandled(false);
    }

    /**
     * 处理Activity结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, request 101 updates the expect id and request 400 notifies the view. For
        // request 300, any result other than RESULT_OK notifies the view.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    long expectId = data.getLongExtra(AppConstants.DATA_LONG, 0);
                    // A missing or non-positive expect id ignores the result. params must be
                    // non-null for the assignment below.
                    if (expectId <= 0) return;
                    params.expectId = expectId;
                    // The resume is re-sent only if the last action recorded was 100, so a chat
                    // action in between cancels the automatic send.
                    if (pendingAction == 100) {
                        sendOneKeyResume();
                    }
                }
            } else if (requestCode == 400) {
                view.notifyFavorChanged();
            }
        } else if (requestCode == 300) {
            view.notifyFavorChanged();
        }
    }

    /**
     * 获取一键简历类型
     */
    private int getOneKeyType() {
        // Returns 0 when the detail or its one-key info is missing. The same value is sent in
        // item-type and resume requests.
        if (jobDetail != null && jobDetail.oneKeyResumeInfo != null) {
            return jobDetail.oneKeyResumeInfo.oneKeyType;
        } else {
            return 0;
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        view.refreshPage();
    }

    /**
     * 获取认证项目列表
     */
    public List<CertificationItemBean> getCertificationItems() {
        // Returns a new list on each call, and an empty list when there is no logged-in user, no
        // seeker info or no certificates. Each certificate becomes an item of type 1 that carries
        // its name.
        List<CertificationItemBean> items = new ArrayList<>();
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null
                && userBean.geekInfo != null
                && !LList.isEmpty(userBean.geekInfo.certificationList)) {
            for (ServerCertificationBean bean : userBean.geekInfo.certificationList) {
                CertificationItemBean itemBean = new CertificationItemBean();
                itemBean.name = bean.certName;
                itemBean.type = 1;
                items.add(itemBean);
            }
        }
        return items;
    }

    /**
     * 处理发送简历结果
     *
     * @param response 发送简历响应
     */
    private void handleSendResumeResult(RequestExtras<SendResumeResponse> response) {
        // response.value is read without a check. A non-empty resume list first sends a
        // choose-resume event with the list size.
        if (LList.getCount(response.value.resumeList) > 0) {
            AnalyticsTracker.create().setAction("choose-resume-send").put("", String.valueOf(LList.getCount(response.value.resumeList))).put("",
                    "3").send();

        }
        if (LList.getCount(response.value.resumeList) > 0) {
            // The chosen resume is sent through the same handler. If the server returns another
            // list, the user is asked again.
            ResumeChooser.chooseResumeFromList(activity, response.value.resumeList, new ResumeChooseDialog.ResumeItemClickListener() {
                @Override
                public void onItemClickListener(ServerResumeBean serverResumeBean) {
                    sendOneKeyResumeRequest(serverResumeBean.resumeId, getOneKeyType(), new SendResumeCallback() {
                        @Override
                        public void onSuccessListener(RequestExtras<SendResumeResponse> response) {
                            handleSendResumeResult(response);
                        }
                    });
                }
            });
        } else {
            // With no list, the resume counts as delivered: friend and sent flags are set locally,
            // the page refreshes, and chat opens.
            markResumeSent();
            markAsFriend();
            refreshPage();

            ServerResumeDeliveryBean popupBean = response.value.popupResult;
            String btnUrl = "";
            // LList.getElement guards index 0 against a null or empty button list. btnUrl stays
            // empty when there is no popup button.
            if (popupBean != null && LList.getElement(popupBean.popupBtnList, 0) != null) {
                btnUrl = popupBean.popupBtnList.get(0).btnUrl;
            }
            ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                    .friendId(getBossId())
                    .jobId(getJobId())
                    .expectId(params.expectId)
                    .lid(params.lid)
                    .setDianZhangSource(isBossDianZhangSource())
                    .securityId(getSecurityId())
                    .setExtra(params.similarPosition)
                    .setPopupUrl(btnUrl)
                    .setFriend(!isFriend())
                    .from(params.from == 6 ? 1 : 0)
                    .start();
        }
    }

    /**
     * 发送简历请求
     *
     * @param resumeId 简历ID
     * @param oneKeyType 一键简历类型
     * @param callback 发送简历回调
     */
    private void sendOneKeyResumeRequest(long resumeId, int oneKeyType, SendResumeCallback callback) {
        OneKeySendResumeRequest request = new OneKeySendResumeRequest(new ApiRequestCallback<SendResumeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<SendResumeResponse> requestExtras) {
                // A null callback is tolerated, in which case a success response is ignored.
                if (null != callback) {
                    callback.onSuccessListener(requestExtras);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.bossId = getBossId();
        request.jobId = getJobId();
        // params must be set, because the expect id and lid are read directly.
        request.expectId = params.expectId;
        request.lid = params.lid;
        request.oneKeyType = oneKeyType;
        request.resumeId = resumeId;
        request.securityId = getSecurityId();
        // detailInterest is 1 only when the stored interest type is 13, and 0 otherwise.
        request.detailInterest = usingItemHelper.getInterestType() == 13 ? 1 : 0;
        HttpLauncher.execute(request);
    }

    /**
     * 提交红包反馈
     */
    public void sendCallEnvelopeFeedback(final boolean isAccept) {
        // Returns when params are missing. isAccept becomes flag 1 for accept and 0 for decline.
        if (params == null) return;
        GeekCallEnvelopeFeedbackRequest request = new GeekCallEnvelopeFeedbackRequest(new ApiRequestCallback<GeekCallEnvelopeFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在请求中，请稍后");
            }

            @Override
            public void onSuccess(RequestExtras<GeekCallEnvelopeFeedbackResponse> requestExtras) {
                GeekCallEnvelopeFeedbackResponse value = requestExtras.value;
                if (null == value) return;

                // The returned type replaces the stored one, and the page refreshes before the
                // accept and decline branches run.
                int interestType = value.usingItemType;
                usingItemHelper.setInterestType(interestType);
                refreshPage();
                if (isAccept) {
                    showEnvelopeDialog();
                    // On accept, the envelope dialog opens. Type 8 also favorites the job with a
                    // follow-up, using the type just stored.
                    if (interestType == 8) {
                        applyFavorChange(true);
                    }
                } else {
                    T.ss("感谢您的反馈，我们会帮您婉拒该Boss");
                    // On decline, a thank-you toast is shown. Type 8 only notifies the view,
                    // without changing the favorite.
                    if (interestType == 8) {
                        view.notifyFavorChanged();
                    }
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The used id comes from params.geekCallUsedId, alongside the job id and lid.
        request.usedId = params.geekCallUsedId;
        request.jobId = getJobId();
        request.lid = params.lid;
        request.flag = isAccept ? 1 : 0;
        HttpLauncher.execute(request);
    }

    // ==================== 红包相关 ====================

    /**
     * 显示红包对话框
     */
    private void showEnvelopeDialog() {
        EnvelopeDialog dialog = new EnvelopeDialog(activity);
        // Opening the envelope launches chat through openChatWithContact.
        dialog.setOnEnvelopeOpenListener(this::openChatWithContact);
        dialog.show();
    }

    /**
     * 打开与联系人的聊天
     */
    private void openChatWithContact() {
        // Unlike the other chat launches, this one sets no intent flags and no invite type.
        ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                .friendId(getBossId())
                .jobId(getJobId())
                .expectId(params.expectId)
                .lid(params.lid)
                .setDianZhangSource(isBossDianZhangSource())
                .securityId(getSecurityId())
                .setExtra(params.similarPosition)
                .setFriend(!isFriend())
                .setExtra("bosszp://bradelia.app/openwith?type=opencontact")
                .setPositionName(getPositionName())
                .from(params.from == 6 ? 1 : 0)
                .start();
    }

    // ==================== 私有工具方法 ====================

    /**
     * 带提醒检查运行
     */
    private void runWithCommendCheck(Runnable runnable, int actionCode) {
        // The code is recorded before the params check, so it is kept even when nothing runs.
        pendingAction = actionCode;
        if (params == null) return;
        // A remind is shown only for a non-friend or a mismatched job, and only when chatRemind is
        // set. For example, a friend viewing the matching job runs the action at once, while a
        // non-friend with a remind sees the dialog and the runnable is not run here.
        if (!isFriend() || hasJobMismatch) {
            if (chatRemind != null) {
                // A new controller is built with this presenter for every remind, replacing any
                // earlier one.
                commendDialog = new ChatRemindDialogController(activity, this);
                commendDialog.setRemindBean(chatRemind);
                commendDialog.setParam(params);
                commendDialog.setFrom(getPositionName());
                commendDialog.showRemindDialog();
                return;
            }
        }
        runnable.run();
    }

    /**
     * 添加好友继续埋点
     */
    private void trackAddFriendContinue() {
        if (params == null) return;
        // lid is sent as an empty string when it is absent. The only caller invokes this for
        // friends, so the last value there is "2".
        AnalyticsTracker.create().setAction("detail-geek-addfriend-continue")
                .setSecId(getSecurityId())
                .put("", String.valueOf(getBossId()))
                .put("", String.valueOf(getJobId()))
                .put("", String.valueOf(params.expectId))
                .put("", TextUtils.isEmpty(params.lid) ? "" : params.lid)
                .put("", isFriend() ? "2" : "1")
                .send();
    }

    // ==================== 内部回调接口 ====================

    /**
     * 发送简历回调接口
     */
    public interface SendResumeCallback {
        /**
         * 请求成功回调
         */
        void onSuccessListener(RequestExtras<SendResumeResponse> requestExtras);
    }
}
