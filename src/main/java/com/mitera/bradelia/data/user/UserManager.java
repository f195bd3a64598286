package com.mitera.bradelia.data.user;

import android.content.Context;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.belnobex.kernel.account.AccountHelper;
import com.belnobex.kernel.user.UserDataManager;
import com.belnobex.kernel.user.UserDataStorage;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户：账号(uid/token/身份)取自 kernel 账号，未登录 kernel 时取本地旧存储；用户信息 UserBean 由 UserDataManager 保存
 */
public class UserManager {

    private static final String KEY_UID = "com.mitera.bradelia.UID";
    private static final String KEY_TOKEN = "com.mitera.bradelia.TOKEN";
    private static final String KEY_WEB_TOKEN = "com.mitera.bradelia.WEB_TOKEN";
    private static final String KEY_SECRET_KEY = "com.mitera.bradelia.SECRET_KEY";
    private static final String KEY_SECURITY_URL = "com.mitera.bradelia.SECURITY_URL";

    // ---------------- 账号 ----------------

    public static long getUid() {
        long uid = AccountHelper.getUid();
        return uid > 0 ? uid : SP.get().getLong(KEY_UID, -1);
    }

    public static long getUserId() {
        return getUid();
    }

    public static long getUID() {
        return getUid();
    }

    public static long getCurrentUserId() {
        return getUid();
    }

    public static void setUid(long uid) {
        SP.get().putLong(KEY_UID, uid);
    }

    public static void setUserId(long uid) {
        setUid(uid);
    }

    public static String getToken() {
        String t = AccountHelper.getToken();
        return !LText.empty(t) ? t : SP.get().getString(KEY_TOKEN, "");
    }

    public static String getT() {
        return getToken();
    }

    public static void setToken(String token) {
        SP.get().putString(KEY_TOKEN, token);
        if (!LText.empty(token)) {
            // 新 token 即新的登录
            SP.get().putInt(AppConstants.USER_LOGIN_STATUS_KEY, 1);
        }
    }

    public static void setAccessToken(String token) {
        setToken(token);
    }

    public static String getWebToken() {
        String wt = AccountHelper.getWebToken();
        return !LText.empty(wt) ? wt : SP.get().getString(KEY_WEB_TOKEN, "");
    }

    public static void setWeakToken(String wt) {
        SP.get().putString(KEY_WEB_TOKEN, wt);
    }

    public static void setRefreshToken(String wt) {
        setWeakToken(wt);
    }

    public static void setSecretKey(String secretKey) {
        SP.get().putString(KEY_SECRET_KEY, secretKey);
    }

    public static void setSessionKey(String secretKey) {
        setSecretKey(secretKey);
    }

    public static void setSecurityUrl(String url) {
        SP.get().putString(KEY_SECURITY_URL, url);
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    // ---------------- 登录状态 ----------------

    public static boolean isLoggedIn() {
        return getUid() > 0 && !LText.empty(getToken())
                && SP.get().getInt(AppConstants.USER_LOGIN_STATUS_KEY, 1) != 0;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public static int getLoginState() {
        return SP.get().getInt(AppConstants.USER_LOGIN_STATUS_KEY, 1);
    }

    public static void setLoginStatus(int status) {
        SP.get().putInt(AppConstants.USER_LOGIN_STATUS_KEY, status);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        setLoginStatus(loggedIn ? 1 : 0);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        setLoginState(context, loggedIn);
    }

    // ---------------- 身份 ----------------

    public static ROLE toRole(int identity) {
        return identity == ROLE.BOSS.get() ? ROLE.BOSS : ROLE.GEEK;
    }

    public static ROLE getRole(int identity) {
        return toRole(identity);
    }

    public static ROLE getUserRole() {
        int identity = AccountHelper.getIdentity();
        if (identity == Account.IDENTITY_NONE) {
            identity = SP.get().getInt(AppConstants.USER_ROLE_KEY, ROLE.GEEK.get());
        }
        return toRole(identity);
    }

    public static ROLE getRole() {
        return getUserRole();
    }

    public static ROLE getUserInfo() {
        return getUserRole();
    }

    public static ROLE getUidHolder() {
        return getUserRole();
    }

    public static ROLE getIdentity() {
        return getUserRole();
    }

    public static ROLE getIdentityType() {
        return getUserRole();
    }

    public static ROLE setIdentity(int identity) {
        ROLE role = toRole(identity);
        setUserRole(role);
        return role;
    }

    public static void setUserRole(ROLE role) {
        SP.get().putInt(AppConstants.USER_ROLE_KEY, role.get());
        if (AccountHelper.getAccount() != null && AccountHelper.getIdentity() != role.get()) {
            Kernel.getInstance().changeIdentity(role.get());
        }
    }

    public static boolean isBoss() {
        return getUserRole() == ROLE.BOSS;
    }

    public static boolean isGeek() {
        return getUserRole() == ROLE.GEEK;
    }

    public static boolean isBossRole() {
        return isBoss();
    }

    public static boolean isGeekRole() {
        return isGeek();
    }

    public static boolean isBossRole(ROLE role) {
        return role == ROLE.BOSS;
    }

    public static boolean checkBossRole(ROLE role) {
        return role == ROLE.BOSS;
    }

    public static boolean checkGeekRole(ROLE role) {
        return role == ROLE.GEEK;
    }

    /**
     * 橙色主题：身份为 BOSS（1）时用橙色样式，牛人用绿色，与动态列表的话题样式一致
     */
    public static boolean isOrangeStyle() {
        return isBoss();
    }

    public static boolean isBoss(UserBean user) {
        return user != null && user.role == ROLE.BOSS;
    }

    // ---------------- 用户信息 ----------------

    public static UserBean getLoginUser() {
        return UserDataManager.getUserBean();
    }

    public static UserBean getUser() {
        return getLoginUser();
    }

    public static UserBean getUserBean() {
        return getLoginUser();
    }

    public static UserBean getCurrentUser() {
        return getLoginUser();
    }

    /**
     * 保存用户信息，返回用户 id，失败返回 -1
     */
    public static long saveLoginUser(UserBean user) {
        if (user == null) {
            return -1;
        }
        UserDataManager.setUserBean(user);
        return user.id;
    }

    public static long saveUser(UserBean user) {
        return saveLoginUser(user);
    }

    public static long saveUserBean(UserBean user) {
        return saveLoginUser(user);
    }

    /**
     * 从本地存储重新读出用户信息
     */
    public static void reloadUser() {
        UserBean user = new UserDataStorage().loadUserData();
        if (user != null) {
            UserDataManager.setInvalidUserBean(user);
        }
    }

    public static void handleReconnect() {
        if (isLoggedIn() && getLoginUser() == null) {
            reloadUser();
        }
    }

    /**
     * 退出登录：通知 kernel 注销并清除本地 token
     */
    public static void logout(Context context, boolean kickOut) {
        Kernel.getInstance().logout(kickOut);
        SP.get().putString(KEY_TOKEN, "");
        SP.get().putString(KEY_WEB_TOKEN, "");
        SP.get().putString(KEY_SECRET_KEY, "");
        setLoginStatus(0);
    }

    public static void logout(Context context, boolean kickOut, String reason) {
        logout(context, kickOut);
    }

    // ---------------- 职位（Boss） ----------------

    /**
     * boss 的职位列表；无用户或无 boss 信息时为空列表
     */
    public static List<JobBean> getJobList(UserBean user) {
        if (user == null || user.bossInfo == null || user.bossInfo.jobList == null) {
            return new ArrayList<>();
        }
        return user.bossInfo.jobList;
    }

    public static List<JobBean> getJobs(UserBean user) {
        return getJobList(user);
    }

    public static JobBean getJobById(long jobId) {
        for (JobBean job : getJobList(getLoginUser())) {
            if (job != null && job.jobId == jobId) {
                return job;
            }
        }
        return null;
    }

    public static String getJobSalaryDesc(long jobId) {
        JobBean job = getJobById(jobId);
        return job != null ? job.salaryDesc : null;
    }

    public static String getJobName(long jobId) {
        JobBean job = getJobById(jobId);
        return job != null ? job.positionName : null;
    }

    /**
     * 开放中的职位（status 为 0）
     */
    public static boolean isJobValid(JobBean job) {
        return job != null && job.status == 0;
    }

    /**
     * 开放中且不在等待开放状态的职位
     */
    public static List<JobBean> filterOpenJobs(List<JobBean> jobs) {
        List<JobBean> result = new ArrayList<>();
        if (jobs != null) {
            for (JobBean job : jobs) {
                if (isJobValid(job) && !job.jobWaitOpenTag) {
                    result.add(job);
                }
            }
        }
        return result;
    }

    public static List<JobBean> getOnlineJobs(UserBean user) {
        return filterOpenJobs(getJobList(user));
    }

    /**
     * 等待开放的职位
     */
    public static List<JobBean> getWaitOpenJobs(UserBean user) {
        List<JobBean> result = new ArrayList<>();
        for (JobBean job : getJobList(user)) {
            if (job != null && job.jobWaitOpenTag) {
                result.add(job);
            }
        }
        return result;
    }

    // ---------------- 微信号 ----------------

    public static String getWeixin() {
        UserBean user = getLoginUser();
        if (user == null) {
            return null;
        }
        if (isBoss()) {
            return user.bossInfo != null ? user.bossInfo.weixin : null;
        }
        return user.geekInfo != null ? user.geekInfo.weixin : null;
    }

    public static String getWxNumber() {
        return getWeixin();
    }

    public static String getWeixinNumber() {
        return getWeixin();
    }

    public static boolean isStudent() {
        UserBean user = getLoginUser();
        return isGeek() && user != null && user.geekInfo != null && user.geekInfo.isStudent();
    }
}
