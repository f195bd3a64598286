/*
 * Loads the current user's info through the loader for their role, stores login credentials and
 * fetches the security-center URL. builder first requests common config, then hands the callback
 * from setCallback to the boss or geek loader, so setCallback has to be called before builder.
 * saveLoginAccount writes the tokens to UserManager and the Kernel, updates the stored user and
 * then refreshes contacts and groups. LoginAccount is a value object filled through
 * AccountBuilder.
 */
package com.mitera.bradelia.module.login.userinfo;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetUserSecurityRequest;
import net.bradelia.api.GetUserSecurityResponse;
import net.bradelia.base.ApiRequestCallback;

public class LoginHelper {
  /**
   * onResult carries the outcome and an error text on failure; onFinish marks the end of the load.
   */
  public interface LoginCallback {
    void onResult(boolean success, String errorMessage);

    void onFinish();
  }

  /**
   * The geek loader calls onUserInfoReady from its worker callback, after the user bean has been
   * saved and before onSuccess.
   */
  public interface UserInfoReadyCallback extends LoginCallback {
    void onUserInfoReady();
  }

  private GeekUserInfoLoader mGeekLoader = new GeekUserInfoLoader();
  private BossUserInfoLoader mBossLoader = new BossUserInfoLoader();

  private LoginCallback callback;

  public void setCallback(LoginCallback callback) {
    this.callback = callback;
  }

  /**
   * The config request is sent in every case. When a callback is set and the uid is negative, the
   * callback gets a false result with a message and the method returns before any loader runs.
   */
  public void builder() {
    CommonConfigManager.getInstance().requestConfig();
    if (UserManager.getUid() < 0) {
      if (callback != null) {
        callback.onResult(false, "请登录后再获取用户信息");
        return;
      }
    }
    if (UserManager.isBoss()) {//BOSS身份
      mBossLoader.loadUserInfo(callback);
    } else {//牛人身份
      mGeekLoader.loadUserInfo(callback);
    }
  }

  /**
   * 加载安全中心的url
   */
  public void loadSecurityUrl() {
    // On success the URL is stored and listeners are told the login state changed; completion and
    // failure are ignored.
    HttpLauncher.execute(new GetUserSecurityRequest(new ApiRequestCallback<GetUserSecurityResponse>() {

      @Override
      public void onSuccess(RequestExtras<GetUserSecurityResponse> extras) {
        GetUserSecurityResponse securityResponse = extras.value;
        UserManager.setSecurityUrl(securityResponse.securityUrl);
        LoginStateNotifier.getInstance().notifyLoginStateChanged();
      }

      @Override
      public void onComplete() {
      }

      @Override
      public void onFailed(HttpError error) {
      }
    }));
  }


  /**
   * The contact cache is cleared first so cached contacts of an earlier account are not reused. A
   * negative role is clamped to 0 for both the Kernel account and the stored role; for example, -1
   * becomes 0. An existing stored user is reused, so its other fields are kept.
   */
  public static void saveLoginAccount(LoginAccount account) {
    ContactManager.getInstance().getContactCache().clear();
    UserManager.setUid(account.userId);
    UserManager.setToken(account.accessToken);
    UserManager.setWeakToken(account.refreshToken);
    UserManager.setSecretKey(account.sessionKey);
    Kernel.getInstance().login(new Account(account.userId, Math.max(account.role, 0), account.accessToken, account.refreshToken, account.sessionKey));

    UserBean user = UserManager.getLoginUser();
    if (user == null) {
      user = new UserBean();
    }
    user.id = account.userId;
    user.phone = account.phone;
    user.regionCode = account.regionCode;
    user.role = UserManager.toRole(account.role < 0 ? 0 : account.role);
    UserManager.saveLoginUser(user);

    // Contacts and groups are refreshed only after the new uid, tokens and user have been stored.
    ContactManager.getInstance().refreshContacts();
    GroupDataManager.getInstance().refresh();

  }


  /**
   * Fields are copied once from the builder and have no setters; saveLoginAccount reads them
   * directly through access from the enclosing class.
   */
  public static class LoginAccount {
    private long userId;
    private String accessToken;
    private String refreshToken;
    private String sessionKey;
    private String phone;
    private String regionCode;
    private int role;

    private LoginAccount(AccountBuilder builder) {
      userId = builder.userId;
      accessToken = builder.accessToken;
      refreshToken = builder.refreshToken;
      sessionKey = builder.sessionKey;
      phone = builder.phone;
      regionCode = builder.regionCode;
      role = builder.role;
    }

    /**
     * Returns a fresh builder; any field left unset stays 0 or null, and a role of 0 is what
     * saveLoginAccount also uses for negative roles.
     */
    public static AccountBuilder build() {
      return new AccountBuilder();
    }

    public static final class AccountBuilder {
      private long userId;
      private String accessToken;
      private String refreshToken;
      private String sessionKey;
      private String phone;
      private String regionCode;
      private int role;

      private AccountBuilder() {
      }

      public AccountBuilder setUserId(long userId) {
        this.userId = userId;
        return this;
      }

      public AccountBuilder setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
      }

      public AccountBuilder setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
      }

      public AccountBuilder setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
      }

      public AccountBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
      }

      public AccountBuilder setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
      }

      public AccountBuilder setRole(int role) {
        this.role = role;
        return this;
      }

      public LoginAccount build() {
        return new LoginAccount(this);
      }
    }
  }

}
