/*
 * Backs the screen shown after a job operation succeeds. It holds the result entity plus the
 * logged-in user and boss info captured at construction, exposes the result's fields to the view,
 * and drives two actions. The remind area's text and click follow the same rule: certification 0
 * or 2 leads to the certification flow, certification 3 with incomplete brand info leads to the
 * first brand's company page, and anything else does nothing. share configures a share builder
 * from the result's URL and JSON share text, logs start, success and title-change events, then
 * asks SharePicturePresenter to fetch the share picture.
 */
package com.mitera.bradelia.module.my.activity.boss.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.authenticate.AuthManager;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module.share.SharePicturePresenter;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.share.position.TitleChangeListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerBgData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位操作成功后的 P 层
 */

public class JobOpSuccessPresenter {

    /**
     * user and bossInfo are read once in the constructor, so later login changes are not seen. A
     * null user leaves bossInfo null, which disables both the remind action and sharing.
     */
    private Activity activity;
    private UserBean user;
    private BossInfoBean bossInfo;

    /**
     * Source of every getter and of the share content. It is used without null checks, so the
     * constructor argument must not be null.
     */
    private JobOpSuccessEntity jobOpSuccess;

    public JobOpSuccessPresenter(Activity activity, JobOpSuccessEntity jobOpSuccess) {
        this.activity = activity;
        this.jobOpSuccess = jobOpSuccess;
        this.user = UserManager.getLoginUser();
        if (user != null)
            bossInfo = user.bossInfo;
    }

    // 是否需要认证
    private boolean isNeedCertify() {
        // Certification 0 or 2 means certification is needed; missing boss info never asks for it.
        if (bossInfo == null) return false;
        return bossInfo.certification == 0
                || bossInfo.certification == 2;
    }

    // 是否需要完善主页
    private boolean isBrandInfoIncomplete() {
        if (bossInfo == null) return false;
        // Both callers check this only after isNeedCertify, and it requires state 3 plus
        // incomplete brand info.
        return bossInfo.certification == 3 && !UserManager.isBrandInfoComplete(bossInfo);
    }

    public boolean canShare() {
        // Sharing needs a share URL, the JSON share text and a positive job ID, so a job ID of 0
        // disables it.
        return !TextUtils.isEmpty(jobOpSuccess.wapShareUrl)
                && !TextUtils.isEmpty(jobOpSuccess.jobShareText)
                && getJobId() > 0;
    }

    public String getRemindTitle() {
        return jobOpSuccess.remindTitle;
    }

    public String getRemindText() {
        return jobOpSuccess.remindText;
    }

    public long getJobId() {
        return jobOpSuccess.jobId;
    }

    public String getSecurityId() {
        return jobOpSuccess.securityId;
    }

    public ServerBgData getBgData() {
        return jobOpSuccess.bgData;
    }

    /**
     * 处理提醒区域的操作
     */
    public void handleRemindAction() {
        if (bossInfo == null) return;

        if (isNeedCertify()) {
            // 跳认证页
            AnalyticsTracker.create().setAction("certi-boss").put("p", "2").send();
            AuthManager authManager = new AuthManager(activity);
            authManager.start();
        } else if (isBrandInfoIncomplete()) {
            // 跳公司主页
            BrandInfoBean brandInfo = LList.getElement(bossInfo.brandList, 0);
            if (brandInfo != null) {
                CommonUiUtils.openCompanyPage(activity, brandInfo, bossInfo.companyActiveUrl);
            }
        }
    }

    /**
     * 分享职位
     */
    public void share() {
        if (user == null || bossInfo == null)
            return;

        ShareConfig.ShareBuilder shareConfig = ShareConfig.ShareBuilder.of(activity);
        shareConfig.setImageUrl(user.largeAvatar, bossInfo.headDefaultImageIndex);

        // A malformed JSON string is logged but the bean stays non-null, so its possibly unset
        // fields are still applied below. Only an empty share text skips them.
        ShareTextBean shareTextBean = null;
        if (!LText.empty(jobOpSuccess.jobShareText)) {
            shareTextBean = new ShareTextBean();
            try {
                shareTextBean.parseJson(new JSONObject(jobOpSuccess.jobShareText));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (shareTextBean != null) {
            shareConfig.setWechatContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
            shareConfig.setSmsTitle(shareTextBean.smsTitle);
        }
        shareConfig.setShareUrl(jobOpSuccess.wapShareUrl);

        shareConfig.setJobId(jobOpSuccess.jobId);
        // Start and success events carry the same parameters. These are the share type, the fixed
        // source jd_save, the user ID, the job ID, 1 for a created job or 2 otherwise, and the
        // image URL and index. A failed share logs nothing.
        shareConfig.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType type, int imageIndex, String mCurrentImageUrl) {
                AnalyticsTracker.create().setAction("shgo").put("p", String.valueOf(type.get()))
                        .put("p2", "jd_save")
                        .put("p3", String.valueOf(UserManager.getUid()))
                        .put("p4", String.valueOf(getJobId()))
                        .put("p5", jobOpSuccess.isCreate ? "1" : "2")
                        .put("p6", mCurrentImageUrl)
                        .put("p7", String.valueOf(imageIndex))
                        .send();
            }

            @Override
            public void onComplete(ShareType type, boolean result, int imageIndex, String mCurrentImageUrl) {
                if (result) {
                    AnalyticsTracker.create().setAction("shok").put("p", String.valueOf(type.get()))
                            .put("p2", "jd_save")
                            .put("p3", String.valueOf(UserManager.getUid()))
                            .put("p4", String.valueOf(getJobId()))
                            .put("p5", jobOpSuccess.isCreate ? "1" : "2")
                            .put("p6", mCurrentImageUrl)
                            .put("p7", String.valueOf(imageIndex))
                            .send();
                }
            }
        });
        // The cast requires the constructor's activity to be a BaseActivity, otherwise sharing
        // throws ClassCastException.
        SharePicturePresenter sharePicturePresenter = new SharePicturePresenter((BaseActivity) activity, shareConfig);
        sharePicturePresenter.setPositionData(new TitleChangeListener() {
            @Override
            public void onTitleChanged(String originTitle, String currTitle) {
                AnalyticsTracker.create().setAction("shgo-change-pic").put("p2", "jd_save")
                        .put("p4", String.valueOf(jobOpSuccess.jobId))
                        .put("p5", originTitle)
                        .put("p6", currTitle).send();
            }
        });
        // A security ID that LText.empty rejects is replaced by an empty string.
        sharePicturePresenter.setSecurityId(LText.empty(jobOpSuccess.securityId) ? "" : jobOpSuccess.securityId);
        sharePicturePresenter.fetchSharePicture();
    }

    /**
     * 提醒区域的文案
     */
    public String[] getButtonTexts() {
        // Returns the action word and then the trailing text, using the same order of checks as
        // handleRemindAction. An empty array means the remind area has no action.
        String[] texts = new String[0];
        if (isNeedCertify()) {
            texts = new String[]{"认证", "后可以发布更多职位"};
        } else if (isBrandInfoIncomplete()) {
            texts = new String[]{"完善公司主页", "后可以发布更多职位"};
        }
        return texts;
    }

}
