/*
 * Loads the boss profile with one batch request that carries four sub-requests: detail, dynamic
 * bar, bottom buttons and progress gray flag. The background handler merges each present
 * sub-response into the stored login user and saves it. It then passes the saved id and two
 * message ids to the success handler through the request extras. Success with a positive id sets
 * the boss role, the logged-in status and the stored max message ids before reporting to the
 * callback; success and failure both try the user center refresh broadcast.
 */
package com.mitera.bradelia.module.login.userinfo;

import android.content.Intent;

import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;
import com.mitera.bradelia.module.main.fragment.manager.DynamicBarManager;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import message.handler.dao.MessageDaoFactory;

import net.bradelia.api.GetUserAccountBossDetailRequest;
import net.bradelia.api.GetUserAccountBossDetailResponse;
import net.bradelia.api.GetUserBottomBtnsRequest;
import net.bradelia.api.GetUserBottomBtnsResponse;
import net.bradelia.api.GetUserDynamicBarRequest;
import net.bradelia.api.GetUserDynamicBarResponse;
import net.bradelia.api.UserAccountBossBatchRequest;
import net.bradelia.api.UserAccountBossBatchResponse;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.user.ServerMyBossDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

/**
 * Boss 个人中心信息加载，与 GeekUserInfoLoader 对应
 */
public class BossUserInfoLoader {

  /**
   * The callback may be null; an instance of UserInfoReadyCallback is also told, on the background
   * thread, once the user has been saved.
   */
  public void loadUserInfo(final LoginHelper.LoginCallback callback) {
    UserAccountBossBatchRequest request = new UserAccountBossBatchRequest(new ApiRequestCallback<UserAccountBossBatchResponse>() {
      @Override
      public void handleInChildThread(RequestExtras<UserAccountBossBatchResponse> extras) {
        // Merging into the saved user keeps fields the response does not carry; a fresh bean is
        // used only when no user is stored.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
          userBean = new UserBean();
        }
        final UserAccountBossBatchResponse response = extras.value;

        /* 个人信息 */
        GetUserAccountBossDetailResponse detail = response.bossDetailResponse;
        if (detail != null) {
          // Reusing bossInfo keeps fields not assigned below, such as dynamic bars from an earlier
          // load.
          BossInfoBean bossInfo = userBean.bossInfo != null ? userBean.bossInfo : new BossInfoBean();
          bossInfo.bindWeiXin = detail.bindWeiXin;
          bossInfo.thirdUserId = detail.openId;
          bossInfo.weixin = detail.weixin;
          bossInfo.wxNickname = detail.wxNickname;
          bossInfo.wxNotifySetting = detail.wxNotifySetting;
          bossInfo.vipLevel = detail.vipLevel;
          bossInfo.avatarStickerUrl = detail.avatarStickerUrl;
          bossInfo.avatarStickerDesc = detail.avatarStickerDesc;
          bossInfo.couponListUrl = detail.couponListUrl;
          bossInfo.wapShareUrl = detail.wapShareUrl;
          bossInfo.jobUpdateIn2Phase = detail.jobUpdateIn2Phase;
          bossInfo.interviewCount = detail.interviewCount;
          bossInfo.companyActiveUrl = detail.companyActiveUrl;
          // A null job detail keeps the previous job list; otherwise the list is rebuilt, skipping
          // null entries.
          if (detail.jobDetail != null) {
            bossInfo.jobList = new ArrayList<>();
            for (ServerJobBean serverJob : detail.jobDetail) {
              if (serverJob == null) continue;
              JobBean job = new JobBean();
              job.parseFromServer(serverJob);
              bossInfo.jobList.add(job);
            }
          }
          ServerMyBossDetailBean userDetail = detail.userDetail;
          if (userDetail != null) {
            if (userDetail.userInfo != null) {
              userBean.name = userDetail.userInfo.name;
              userBean.gender = userDetail.userInfo.gender;
            }
            bossInfo.company = userDetail.company;
            bossInfo.companyFullName = userDetail.companyFullName;
            bossInfo.positionDesc = userDetail.positionDesc;
            bossInfo.certification = userDetail.certification;
          }
          BrandInfoBean brand = BrandInfoBean.transfer(detail.brand);
          // Unlike the job list, the brand list is always rebuilt, so it ends up empty when
          // transfer returns null.
          bossInfo.brandList = new ArrayList<>();
          if (brand != null) {
            bossInfo.brandList.add(brand);
          }
          userBean.bossInfo = bossInfo;
          userBean.hasPassword = detail.hasPassword;
          userBean.walletAmount = detail.walletAmount;
          // A null avatar URL keeps the current avatar.
          if (detail.avatarUrl != null) {
            userBean.avatar = detail.avatarUrl;
          }
        }

        /* 动态bar */
        GetUserDynamicBarResponse dynamicBarResponse = response.dynamicBarResponse;
        // Bars are rebuilt only when both lists are non-empty and boss info exists, which may come
        // from an earlier save even if this response had no detail; otherwise the previous bars
        // stay.
        if (dynamicBarResponse != null
            && !LList.isEmpty(dynamicBarResponse.barGroupList)
            && !LList.isEmpty(dynamicBarResponse.barList)
            && userBean.bossInfo != null) {
          userBean.bossInfo.dynamicBarsList = DynamicBarManager.buildBarGroups(dynamicBarResponse.barGroupList, dynamicBarResponse.barList);
        }

        /* 底部button */
        GetUserBottomBtnsResponse bottomBtnsResponse = response.bottomBtnsResponse;
        if (bottomBtnsResponse != null) {
          BottomButtons buttons = new BottomButtons();
          buttons.showBtns = bottomBtnsResponse.showBtns;
          buttons.btnList = bottomBtnsResponse.btnList;
          userBean.buttons = buttons;
        }

        /* 进度灰度 */
        ProgressGrayRequest.ProgressGrayResponse progressGrayResponse = response.progressGrayResponse;
        if (progressGrayResponse != null) {
          UserGrayFeatureManager.getInstance().setF2ShowProgressEntrance(progressGrayResponse.result);
        }

        // The id returned by saveLoginUser and the two message ids are read here on the background
        // thread and carried in extras, because onSuccess needs them.
        UserDataManager.setUserBean(userBean);
        long tmpUserId = UserManager.saveLoginUser(userBean);
        extras.put("userId", tmpUserId);
        extras.put("maxMessageId", MessageDaoFactory.getMessageDao().queryMessageIdByContact(tmpUserId, ROLE.BOSS.get()));
        extras.put("maxGroupMessageId", MessageDaoFactory.getMessageDao().deleteMessagesByJob(tmpUserId));
        if (callback instanceof LoginHelper.UserInfoReadyCallback) {
          ((LoginHelper.UserInfoReadyCallback) callback).onUserInfoReady();
        }
      }

      @Override
      public void onSuccess(RequestExtras<UserAccountBossBatchResponse> extras) {
        long tmpUserId = (long) extras.get("userId");
        // With a non-positive id, the role, login status, max ids and onResult are all skipped,
        // yet the broadcast and badge refresh below still run.
        if (tmpUserId > 0) {
          UserManager.setUserRole(ROLE.BOSS);
          UserManager.setLoginStatus(1);
          MessageDaoFactory.saveMaxMessageId(true, (long) extras.get("maxMessageId"));
          MessageDaoFactory.saveMaxGroupMessageId(true, (long) extras.get("maxGroupMessageId"));
          if (callback != null) {
            callback.onResult(true, null);
          }
        }
        sendUserUpdateBroadcast();
        LoginStateNotifier.getInstance().notifyLoginStateChanged();
      }

      @Override
      public void onComplete() {
        if (callback != null) {
          callback.onFinish();
        }
      }

      @Override
      public void onFailed(HttpError error) {
        // On failure the callback gets the error reason and then onFinish; the broadcast still
        // goes out, so a logged-in boss's user center can refresh from stored data.
        if (callback != null) {
          callback.onResult(false, error.getErrorReason());
          callback.onFinish();
        }
        sendUserUpdateBroadcast();
      }
    });
    // All four sub-requests are attached before execute; the handlers above null-check each
    // sub-response, so any of them may be absent.
    request.bossDetailRequest = new GetUserAccountBossDetailRequest();
    request.dynamicBarRequest = new GetUserDynamicBarRequest();
    request.bottomBtnsRequest = new GetUserBottomBtnsRequest();
    request.progressGrayRequest = new ProgressGrayRequest();
    HttpLauncher.execute(request);
  }

  private void sendUserUpdateBroadcast() {
    // Sends nothing unless someone is logged in with boss info; FLAG_INCLUDE_STOPPED_PACKAGES lets
    // receivers in stopped packages get it too.
    UserBean user = UserManager.getLoginUser();
    if (!UserManager.isLoggedIn() || user == null || user.bossInfo == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setAction(AppConstants.RECEIVER_REFRESH_USER_CENTER_ACTION);
    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    App.get().getApplicationContext().sendBroadcast(intent);
  }
}
