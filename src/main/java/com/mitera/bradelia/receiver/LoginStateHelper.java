/*
 * Brings background services, push and chat in line with the stored login state. handleLoginState
 * branches on UserManager.isLoggedIn(), not on its isLogined argument; that argument only decides
 * whether the user-info service and DataRefreshManager also run. When logged in, it registers push
 * channels, starts services, loads caches, connects chat and registers ChatNotifier. When logged
 * out, it unregisters push, stops the two services, unregisters ChatNotifier and disconnects chat.
 */
package com.mitera.bradelia.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.belnobex.kernel.account.AccountHelper;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.DataCacheManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.DataRefreshManager;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.login.service.RefreshUserInfoService;
import com.mitera.bradelia.push.PushCenter;
import com.mitera.bradelia.service.ConfigSyncService;
import com.mitera.bradelia.service.ScreenAdvertService;
import com.mitera.bradelia.utils.AppContext;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;
import com.tencent.bugly.crashreport.CrashReport;

import message.chat.ChatManager;

public class LoginStateHelper {
  /**
   * 处理登录状态
   */
  public static void handleLoginState(Context context, boolean isLogined) {
    // A caller can pass isLogined=true while the stored state says logged out; in that case the
    // logout path runs anyway.
    if (UserManager.isLoggedIn()) {
      updateUserInfo(context, isLogined);
    } else {
      onLogout(context);
    }
  }

  private static void updateUserInfo(Context context, boolean isLogined) {
    L.d("login", "==========updateUserInfo:" + isLogined);
    // A missing token while logged in is reported to the crash reporter together with the account,
    // but setup still continues.
    if (TextUtils.isEmpty(AccountHelper.getToken())) {
      CrashReport.putUserData(AppContext.getContext(), "account", AccountHelper.getAccount() != null ? AccountHelper.getAccount().toString() : null);
      CrashReport.postCatchedException(new RuntimeException("token is null , isLogin"));

    }
    PushCenter.getInstance().registerChannels();
    // ScreenAdvertService is started on both the login and the logout path.
    ScreenAdvertService.start(context);
    if (isLogined) {
      ActivityUtils.startService(context, RefreshUserInfoService.class);
    }
    ActivityUtils.startService(context, ConfigSyncService.class);
    DataCacheManager.getInstance().load();
    SwitchManager.refresh();
    ChatManager.getInstance().connect();
    // 消息监听
    TransferManager.getInstance().getChatTransfer().register(ChatNotifier.getInstance());
    // Each logged-in pass resets the "first open without login" timestamp to 0.
    SP.get().putLong(AppConstants.APP_FIRST_OPEN_TIME_NONE_LOGIN_KEY, 0);
    if(isLogined){
      DataRefreshManager.refresh();
    }
  }

  private static void onLogout(Context context) {
    PushCenter.getInstance().unregisterChannels();

    // ScreenAdvertService is started here, not stopped, on logout too.
    ScreenAdvertService.start(context);
    ActivityUtils.stopService(context, RefreshUserInfoService.class);
    ActivityUtils.stopService(context, ConfigSyncService.class);

    // 消息接收者解注册
    TransferManager.getInstance().getChatTransfer().unregister(ChatNotifier.getInstance());
    // Any Throwable from disconnect is swallowed, so handleLoginState returns normally even when
    // the chat disconnect fails.
    try {
      ChatManager.getInstance().disconnect();
    } catch (Throwable t) {

    }
  }
}
