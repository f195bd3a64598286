/*
 * Loads a job-seeker account's profile with one batched HTTP request and merges each part of the
 * answer into the logged-in UserBean and into several singleton managers. loadUserInfo attaches
 * sixteen sub-requests to the batch and launches it. handleInChildThread applies each non-null
 * sub-response, stores the bean, computes two message-id markers and puts them into the request
 * extras. onSuccess reads those extras back to record role, login status and message ids, then
 * reports to the callback and broadcasts a user-update. onFailed reports the error reason instead,
 * and notifyUserUpdated broadcasts only when the stored user has info for its current role.
 */
package com.mitera.bradelia.module.login.userinfo;

import android.content.Intent;

import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.contacts.emotion.GifEmotionManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;
import com.mitera.bradelia.module.main.fragment.manager.DynamicBarManager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import message.handler.dao.MessageDaoFactory;

import net.bradelia.api.GeekPanelQueryRequest;
import net.bradelia.api.GeekPanelQueryResponse;
import net.bradelia.api.GeekVipInfoReponse;
import net.bradelia.api.GeekVipInfoRequest;
import net.bradelia.api.GetItemMallF4Request;
import net.bradelia.api.GetItemMallF4Response;
import net.bradelia.api.GetUserAccountGeekDetailRequest;
import net.bradelia.api.GetUserAccountGeekDetailResponse;
import net.bradelia.api.GetUserBirthEditCheckRequest;
import net.bradelia.api.GetUserBirthEditCheckResponse;
import net.bradelia.api.GetUserBottomBtnsRequest;
import net.bradelia.api.GetUserBottomBtnsResponse;
import net.bradelia.api.GetUserDynamicBarRequest;
import net.bradelia.api.GetUserDynamicBarResponse;
import net.bradelia.api.GetUserFeatureRequest;
import net.bradelia.api.GetUserFeatureResponse;
import net.bradelia.api.GetUserGenderCheckRequest;
import net.bradelia.api.GetUserGenderCheckResponse;
import net.bradelia.api.GetUserGroupCardRequest;
import net.bradelia.api.GetUserGroupCardResponse;
import net.bradelia.api.GetUserInterviewGeekFitCountRequest;
import net.bradelia.api.GetUserInterviewGeekFitCountResponse;
import net.bradelia.api.GetUserQuickReplyRequest;
import net.bradelia.api.GetUserQuickReplyResponse;
import net.bradelia.api.GetUserSecurityRequest;
import net.bradelia.api.GetUserSecurityResponse;
import net.bradelia.api.GetUserStickerRequest;
import net.bradelia.api.GetUserStickerResponse;
import net.bradelia.api.ResumeRefreshGuideRequest;
import net.bradelia.api.ResumeRefreshGuideResponse;
import net.bradelia.api.UserAccountGeekBatchRequest;
import net.bradelia.api.UserAccountGeekBatchResponse;
import net.bradelia.api.bean.ServerUserQuickReplyBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekUserInfoLoader {

  /**
   * Builds and launches the batch request; callback may be null and every use of it is
   * null-checked. If the callback also implements UserInfoReadyCallback, it is told once the bean
   * has been saved, which happens before onSuccess runs.
   */
  public void loadUserInfo(final LoginHelper.LoginCallback callback) {
    UserAccountGeekBatchRequest request = new UserAccountGeekBatchRequest(new ApiRequestCallback<UserAccountGeekBatchResponse>() {
      @Override
      public void handleInChildThread(RequestExtras<UserAccountGeekBatchResponse> extras) {
        // Starts from the stored login user so fields the batch does not return survive; a new
        // empty bean is used only when no user is stored yet.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
          userBean = new UserBean();
        }
        final UserAccountGeekBatchResponse response = extras.value;

        /* 个人信息 */
        GetUserAccountGeekDetailResponse geekDetailResponse = response.geekDetailResponse;
        // Every section below is applied only when its sub-response is non-null, so a part the
        // batch did not return leaves the previous value in place.
        if (geekDetailResponse != null) {
          JobGuideHelper.setGuideVisible(geekDetailResponse.wxNotifyGrayGuide);
          JobGuideHelper.setGuideVisible(geekDetailResponse.registryWhiteStyle);

          // Parsing the detail comes first because the later sections write into userBean.geekInfo
          // and are skipped when it is null.
          userBean.parseGeekFromServer(geekDetailResponse);
          if (geekDetailResponse.geekDetail != null && geekDetailResponse.geekDetail.userInfo != null) {
            UserGrayFeatureManager.getInstance().setRefinedFeature(geekDetailResponse.geekDetail.userInfo.newF4BrandStyle);
            UserGrayFeatureManager.getInstance().setRoomNumberFeature(geekDetailResponse.geekDetail.userInfo.newExpectManagerStyle);
          }
        }

        /* 动态bar */
        GetUserDynamicBarResponse dynamicBarResponse = response.dynamicBarResponse;
        // Bars are rebuilt only when both the group list and the bar list are non-empty; if either
        // is empty, the old dynamicBarsList is kept.
        if (dynamicBarResponse != null
            && !LList.isEmpty(dynamicBarResponse.barGroupList)
            && !LList.isEmpty(dynamicBarResponse.barList)
            && userBean.geekInfo != null) {
          userBean.geekInfo.dynamicBarsList = DynamicBarManager.buildBarGroups(dynamicBarResponse.barGroupList, dynamicBarResponse.barList);
        }

        /* 底部button */
        GetUserBottomBtnsResponse bottomBtnsResponse = response.bottomBtnsResponse;
        if (bottomBtnsResponse != null) {
          BottomButtons buttons = new BottomButtons();
          buttons.showBtns = bottomBtnsResponse.showBtns;
          buttons.btnList = bottomBtnsResponse.btnList;
          userBean.buttons = buttons;
        }

        /* 快捷回复 */
        GetUserQuickReplyResponse quickReplyResponse = response.quickReplyResponse;
        if (quickReplyResponse != null
            && !LList.isEmpty(quickReplyResponse.result)
            && userBean.geekInfo != null) {
          // The old list is cleared only when the server sent a non-empty result, so an empty
          // result keeps the previous replies. Only entries whose identity equals the GEEK role
          // are kept and null entries are skipped; for example, three entries of which one is null
          // and one has another identity leave a list of one.
          userBean.geekInfo.quickReplyList.clear();
          for (ServerUserQuickReplyBean serverBean : quickReplyResponse.result) {
            if (serverBean == null) {
              continue;
            }
            int identity = serverBean.identity;
            if (identity == ROLE.GEEK.get()) {
              NewQuickReplyBean replyBean = new NewQuickReplyBean();
              replyBean.parseFromServer(serverBean);
              userBean.geekInfo.quickReplyList.add(replyBean);
            }
          }
        }

        /* 累计约面邀请数 */
        GetUserInterviewGeekFitCountResponse geekFitCountResponse = response.geekFitCountResponse;
        if (geekFitCountResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.waitHandleInterviewCount = geekFitCountResponse.canAcceptCount;
        }

        /* 安全中心链接 */
        GetUserSecurityResponse securityResponse = response.securityResponse;
        if (securityResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.securityUrl = securityResponse.securityUrl;
        }

        /* 求职群卡片信息 */
        GetUserGroupCardResponse groupCardResponse = response.groupCardResponse;
        // The group card is saved only when initFlag is 0; any other value leaves the stored card
        // unchanged.
        if (groupCardResponse != null && groupCardResponse.initFlag == 0) {
          GroupUserCardBean userCard = new GroupUserCardBean();
          userCard.parseFromServer(groupCardResponse.userCard);
          GroupDataManager.getInstance().saveUserCard(userCard);
        }

        /* 性别校验 */
        GetUserGenderCheckResponse genderCheckResponse = response.genderCheckResponse;
        if (genderCheckResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.genderStatus = genderCheckResponse.status;
        }

        /* GIF 表情包 */
        GetUserStickerResponse stickerResponse = response.stickerResponse;
        // Sticker packs are saved only when the list is non-empty, so an empty answer does not
        // wipe stored groups.
        if (stickerResponse != null && !LList.isEmpty(stickerResponse.packs)) {
          GifEmotionManager.getInstance().saveGroups(stickerResponse.packs);
        }

        /* 修改生日 */
        GetUserBirthEditCheckResponse birthEditCheckResponse = response.birthEditCheckResponse;
        if (birthEditCheckResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.birthdayEditStatus = birthEditCheckResponse.status;
        }

        /* 灰度标识 */
        GetUserFeatureResponse featureResponse = response.featureResponse;
        // Gray flags go to the singleton manager and do not depend on geekInfo, so they are stored
        // even when the detail section failed.
        if (featureResponse != null) {
          UserGrayFeatureManager.getInstance().saveFriendListStyle(featureResponse.geekF2FriendListStyle);
          UserGrayFeatureManager.getInstance().setExchange4DzGray(featureResponse.exchange4DzGray);
          UserGrayFeatureManager.getInstance().setExchangeResume4DzGray(featureResponse.exchangeResume4DzGray);
          UserGrayFeatureManager.getInstance().setGeekDirectCallSettingGray(featureResponse.directCallSettingGray);
        }

        /* F4面板卡片 */
        GeekPanelQueryResponse panelQueryResponse = response.panelQueryResponse;
        if (panelQueryResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.cardList = panelQueryResponse.cardList;
        }

        /* F4商城入口 */
        GetItemMallF4Response itemMallF4Response = response.itemMallF4Response;
        if (itemMallF4Response != null && userBean.geekInfo != null) {
          userBean.geekInfo.mallItemList = itemMallF4Response.itemList;
        }

        /* F4 VIP */
        GeekVipInfoReponse geekVipInfoReponse = response.geekVipInfoReponse;
        if (geekVipInfoReponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.geekVipInfo = geekVipInfoReponse.geekVipInfo;
        }

        /* 简历刷新引导 */
        ResumeRefreshGuideResponse resumeRefreshGuideResponse = response.resumeRefreshGuideResponse;
        if (resumeRefreshGuideResponse != null && userBean.geekInfo != null) {
          userBean.geekInfo.resumeRefreshGuideUrl = resumeRefreshGuideResponse.url;
        }

        /* 进度灰度 */
        ProgressGrayRequest.ProgressGrayResponse progressGrayResponse = response.progressGrayResponse;
        // The progress-entrance flag is written whenever this sub-response exists, also regardless
        // of geekInfo.
        if (progressGrayResponse != null) {
          UserGrayFeatureManager.getInstance().setF2ShowProgressEntrance(progressGrayResponse.result);
        }

        // The merged bean is handed to UserDataManager before it is saved through UserManager.
        UserDataManager.setUserBean(userBean);

        // The id returned by saveLoginUser is the key for both message queries and is what
        // onSuccess checks to decide whether login succeeded.
        long tmpUserId = UserManager.saveLoginUser(userBean);
        long maxMessageId = MessageDaoFactory.getMessageDao().queryMessageIdByContact(tmpUserId, ROLE.GEEK.get());
        long maxGroupMessageId = MessageDaoFactory.getMessageDao().deleteMessagesByJob(tmpUserId);
        // These keys must match the reads in onSuccess; the casts there unbox the values back to
        // long.
        extras.put("userId", tmpUserId);
        extras.put("maxMessageId", maxMessageId);
        extras.put("maxGroupMessageId", maxGroupMessageId);

        if (callback instanceof LoginHelper.UserInfoReadyCallback) {
          ((LoginHelper.UserInfoReadyCallback) callback).onUserInfoReady();
        }
      }

      @Override
      public void onSuccess(RequestExtras<UserAccountGeekBatchResponse> extras) {
        // Role, login status and both message ids are recorded only for a positive id. For an id
        // of 0 or less the callback gets no onResult from here, but the update broadcast and the
        // login-state notification still happen.
        long tmpUserId = (long) extras.get("userId");
        if (tmpUserId > 0) {
          /* 记录登录身份 */
          UserManager.setUserRole(ROLE.GEEK);
          UserManager.setLoginStatus(1);
          MessageDaoFactory.saveMaxMessageId(true, (long) extras.get("maxMessageId"));
          MessageDaoFactory.saveMaxGroupMessageId(true, (long) extras.get("maxGroupMessageId"));
          if (callback != null) {
            callback.onResult(true, null);
          }
        }
        notifyUserUpdated();
        LoginStateNotifier.getInstance().notifyLoginStateChanged();
      }

      // Calls onFinish on the callback whenever the request completes.
      @Override
      public void onComplete() {
        if (callback != null) {
          callback.onFinish();
        }
      }

      @Override
      public void onFailed(HttpError error) {
        if (callback != null) {
          callback.onResult(false, error.getErrorReason());
          callback.onFinish();
        }
        notifyUserUpdated();
      }
    });

    request.geekDetailRequest = new GetUserAccountGeekDetailRequest();
    request.dynamicBarRequest = new GetUserDynamicBarRequest();
    request.bottomBtnsRequest = new GetUserBottomBtnsRequest();
    request.quickReplyRequest = new GetUserQuickReplyRequest();
    request.interviewGeekFitCountRequest = new GetUserInterviewGeekFitCountRequest();
    request.groupCardRequest = new GetUserGroupCardRequest();
    request.securityRequest = new GetUserSecurityRequest();
    request.stickerRequest = new GetUserStickerRequest();
    request.genderCheckRequest = new GetUserGenderCheckRequest();
    request.birthEditCheckRequest = new GetUserBirthEditCheckRequest();
    request.featureRequest = new GetUserFeatureRequest();
    request.panelQueryRequest = new GeekPanelQueryRequest();
    request.itemMallF4Request = new GetItemMallF4Request();
    request.geekVipInfoRequest = new GeekVipInfoRequest();
    request.refreshGuideRequest = new ResumeRefreshGuideRequest();
    request.progressGrayRequest = new ProgressGrayRequest();

    HttpLauncher.execute(request);
  }

  /**
   * Broadcasts only when a user is logged in, a login user is stored and the info bean for the
   * current role is non-null; a geek whose geekInfo is null therefore gets no broadcast.
   */
  private void notifyUserUpdated() {
    if (!UserManager.isLoggedIn()) {
      return;
    }
    UserBean user = UserManager.getLoginUser();
    if (user == null) {
      return;
    }
    if (UserManager.isBoss()) {
      if (user.bossInfo == null) {
        return;
      }
      sendUserUpdateBroadcast();
    } else {
      if (user.geekInfo == null) {
        return;
      }
      sendUserUpdateBroadcast();
    }
  }

  private void sendUserUpdateBroadcast() {
    Intent intent = new Intent();
    intent.setAction(AppConstants.RECEIVER_REFRESH_USER_CENTER_ACTION);
    // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages that are
    // in the stopped state.
    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    App.get().getApplicationContext().sendBroadcast(intent);
  }
}
