/*
 * Builds a share dialog from a recruitment detail response. When a job-seeker user finishes
 * sharing, it also unlocks a share-gated gift held in the audience view model. shareRecruit picks
 * the title, fills a ShareConfig builder and adds completion callbacks for the normal share path
 * and the mini-app path, then shows the dialog. Both callbacks lead to unlockShareGift. That
 * method changes the gift list already stored in the view model's LiveData and records the unlock
 * in user preferences, keyed by the live record id.
 */
package com.mitera.bradelia.live.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.share.ShareDialog;
import com.mitera.bradelia.live.geek.audience.mvp.event.GiftListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;

public class RecruitShareHelper {

    private Activity activity;
    private AudienceViewModel audienceViewModel;

    public RecruitShareHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        // Resolved once here and reused by unlockShareGift to read the gift list and live record
        // data.
        this.audienceViewModel = AudienceViewModel.getInstance(fragmentActivity);
    }

    /**
     * 点击分享按钮
     */
    public void shareRecruit(RecruitDetailResponse responseBean) {
        if (responseBean == null) return;

        String title = responseBean.shareTitle;

        // Mini-app shares (shareClientType 1 with a config present) take their title from the
        // mini-app config instead of shareTitle. The same test further down decides whether the
        // mini-app finish listener is attached.
        if (responseBean.shareClientType == 1 && responseBean.miniAppShareConfig != null) {
            title = responseBean.miniAppShareConfig.title;
        }

        // Without a title nothing is shown at all, even if a URL exists.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        String desc = responseBean.shareDesc;

        String iconUrl = responseBean.shareImage;


        String url = responseBean.shareUrl;
        // An empty shareUrl falls back to a fixed site address, so the builder always gets a
        // non-empty URL.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.jobsite.example";
        }

        ShareConfig.ShareBuilder shareBuilderNormal = ShareConfig.ShareBuilder.of(activity);
        shareBuilderNormal.setWechatContent(title, desc);
        shareBuilderNormal.setShareUrl(url);
        shareBuilderNormal.setAvatarUrl(iconUrl);
        shareBuilderNormal.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType shareType, int i, String s) {

            }

            @Override
            public void onComplete(ShareType shareType, boolean b, int i, String s) {
                // Only job-seeker users unlock a gift here. The success flag and code passed to
                // onComplete are not consulted, so every completion triggers the unlock.
                if (UserManager.isGeek()) {
                    unlockShareGift();
                }
            }
        });

        ShareDialog mShareDialog = new ShareDialog(activity, shareBuilderNormal.build());

        //小程序分享时设置分享完成回调
        if (responseBean.shareClientType == 1 && responseBean.miniAppShareConfig != null) {
            // Only the mini-app path hands the full response to the dialog. Its finish listener
            // repeats the same geek-only unlock as onComplete.
            mShareDialog.setRecruitDetail(responseBean);
            mShareDialog.setMiniListener(new ShareDialog.ShareFinishedListener() {
                @Override
                public void onShareFinished() {
                    if (UserManager.isGeek()) {
                        unlockShareGift();
                    }
                }
            });
        }

        if (UserManager.isGeek()) {
            mShareDialog.setShareEnabled(false);
        }

        mShareDialog.show();
    }


    private void unlockShareGift() {
        // Reads the current LiveData value without observing it, so if the gift list has not
        // loaded yet the share unlocks nothing.
        GiftListEvent giftListEvent = audienceViewModel.giftListData.getValue();
        if (giftListEvent == null) return;
        if (LList.isEmpty(giftListEvent.gifts)) return;
        for (GiftBean giftBean : giftListEvent.gifts) {
            if (giftBean == null) continue;
            // Only the first gift with unlockConditions 1 is changed; the break stops the loop
            // even if more such gifts follow.
            if (giftBean.unlockConditions == 1) {
                giftBean.lock = false;
                //存入SP
                RecruitDetailEvent recruitDetailEvent = audienceViewModel.liveRecordData.getValue();
                // The lock flag is cleared in memory either way. The preference is written only
                // when the live record detail is known, under "key_sp_prefix_share_" followed by
                // that room id.
                if (recruitDetailEvent != null && recruitDetailEvent.detail != null) {
                    String roomId = recruitDetailEvent.detail.liveRecordId;
                    SpManager.getInstance().getUserPreferences().edit().putBoolean("key_sp_prefix_share_" + roomId, true).apply();
                }
                break;
            }
        }

    }
}
