/*
 * Starts WeChat authorization and moves WeChat binding fields between the logged-in user's
 * role-specific info bean and a plain holder. UserManager.isBoss picks the boss or geek bean, and
 * a missing user or role bean makes loadBindInfo and saveBindInfo return without any effect.
 */
package com.mitera.bradelia.module.login.userinfo;

import android.content.Context;

import com.mitera.bradelia.config.MiniProgramConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.widget.T;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatBindingHelper {

  /**
   * The app is registered before the install check. If WeChat is not installed, a toast is shown
   * and no request is sent. The state string goes into the auth request, which the WeChat SDK
   * echoes back in its response, so the caller can match the answer to the request.
   */
  public static void sendWeChatAuth(Context context, String state) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramConfig.apiBaseUrl, true);
    api.registerApp(MiniProgramConfig.apiBaseUrl);
    if (!api.isWXAppInstalled()) {
      T.ss("您未安装微信，请使用其他登录方式");
      return;
    }
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = state;
    api.sendReq(req);
  }

  /**
   * info must be non-null; it is left untouched when the user or the role bean is missing.
   */
  public static void loadBindInfo(WeChatBindInfo info) {
    UserBean user = UserManager.getLoginUser();
    if (user == null) return;

    boolean isBindWeiXin;
    String thirdUserId;
    String wxNickname;
    if (UserManager.isBoss()) {
      BossInfoBean bossInfo = user.bossInfo;
      if (bossInfo == null) return;
      isBindWeiXin = bossInfo.bindWeiXin;
      thirdUserId = bossInfo.thirdUserId;
      wxNickname = bossInfo.wxNickname;
    } else {
      GeekInfoBean geekInfo = user.geekInfo;
      if (geekInfo == null) return;
      isBindWeiXin = geekInfo.bindWeiXin;
      thirdUserId = geekInfo.thirdUserId;
      wxNickname = geekInfo.wxNickname;
    }
    info.setBindWeiXin(isBindWeiXin);
    info.setThirdUserId(thirdUserId);
    info.setWxNickname(wxNickname);
  }

  /**
   * Changes only the object returned by getLoginUser; nothing here saves it through UserManager.
   */
  public static void saveBindInfo(boolean isBindWeiXin, String thirdUserId, String wxNickname) {
    UserBean user = UserManager.getLoginUser();
    if (user == null) return;

    if (UserManager.isBoss()) {
      BossInfoBean bossInfo = user.bossInfo;
      if (bossInfo == null) return;
      bossInfo.bindWeiXin = isBindWeiXin;
      bossInfo.thirdUserId = thirdUserId;
      bossInfo.wxNickname = wxNickname;
    } else {
      GeekInfoBean geekInfo = user.geekInfo;
      if (geekInfo == null) return;
      geekInfo.bindWeiXin = isBindWeiXin;
      geekInfo.thirdUserId = thirdUserId;
      geekInfo.wxNickname = wxNickname;
    }
  }

  /**
   * Holder that loadBindInfo fills with the binding flag, the third-party id and the nickname.
   */
  public static class WeChatBindInfo {
    private boolean bindWeiXin;
    private String thirdUserId;
    private String wxNickname;

    public boolean getBindWeiXin() {
      return bindWeiXin;
    }

    public void setBindWeiXin(boolean bindWeiXin) {
      this.bindWeiXin = bindWeiXin;
    }

    public String getThirdUserId() {
      return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
      this.thirdUserId = thirdUserId;
    }

    public String getWxNickname() {
      return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
      this.wxNickname = wxNickname;
    }
  }
}
