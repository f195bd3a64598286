/*
 * Gives central access to the logged-in account and its user profile. Account values (uid, token,
 * web token, identity) are read from the kernel's AccountHelper first and fall back to values kept
 * in SP under this class's keys. The setters only write SP, except setUserRole, which may also
 * switch the kernel identity. The UserBean is read from and saved to UserDataManager, and most
 * helpers derive boss-job, job-intent, feature-switch and completeness flags from it, treating a
 * missing user or sub-bean as empty, null or false. Logout clears the stored tokens, sets the
 * login status to 0 and restarts at the start screen.
 */
package com.mitera.bradelia.data.user;

import android.content.Context;
import android.content.Intent;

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
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户：账号(uid/token/身份)取自 kernel 账号，未登录 kernel 时取本地旧存储；用户信息 UserBean 由 UserDataManager 保存
 */
public class UserManager {

    /**
     * SP keys for the locally stored copies that the getters fall back to when the kernel account
     * has no value.
     */
    private static final String KEY_UID = "com.mitera.bradelia.UID";
    private static final String KEY_TOKEN = "com.mitera.bradelia.TOKEN";
    private static final String KEY_WEB_TOKEN = "com.mitera.bradelia.WEB_TOKEN";
    private static final String KEY_SECRET_KEY = "com.mitera.bradelia.SECRET_KEY";
    private static final String KEY_SECURITY_URL = "com.mitera.bradelia.SECURITY_URL";

    // ---------------- 账号 ----------------

    public static long getUid() {
        long uid = AccountHelper.getUid();
        // The kernel uid is used only when positive. Otherwise the SP value is used, or -1 if it
        // was never stored; for example kernel 0 and SP 42 give 42.
        return uid > 0 ? uid : SP.get().getLong(KEY_UID, -1);
    }

    public static void setUid(long uid) {
        SP.get().putLong(KEY_UID, uid);
    }

    public static String getToken() {
        String t = AccountHelper.getToken();
        // Same order as getUid: a non-empty kernel token wins, otherwise the SP token, otherwise
        // an empty string.
        return !LText.empty(t) ? t : SP.get().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        SP.get().putString(KEY_TOKEN, token);
        // An empty token leaves the stored status unchanged, so clearing the token alone does not
        // change the status.
        if (!LText.empty(token)) {
            // 新 token 即新的登录
            SP.get().putInt(AppConstants.USER_LOGIN_STATUS_KEY, 1);
        }
    }

    public static String getWebToken() {
        String wt = AccountHelper.getWebToken();
        return !LText.empty(wt) ? wt : SP.get().getString(KEY_WEB_TOKEN, "");
    }

    /**
     * Writes the same key that getWebToken falls back to.
     */
    public static void setWeakToken(String wt) {
        SP.get().putString(KEY_WEB_TOKEN, wt);
    }

    public static void setSecretKey(String secretKey) {
        SP.get().putString(KEY_SECRET_KEY, secretKey);
    }

    public static void setSecurityUrl(String url) {
        SP.get().putString(KEY_SECURITY_URL, url);
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    // ---------------- 登录状态 ----------------

    public static boolean isLoggedIn() {
        // All three conditions must hold: a positive uid, a non-empty token, and a status other
        // than 0. A missing status defaults to 1, so it alone never blocks login; only an explicit
        // 0 does, as written by logout.
        return getUid() > 0 && !LText.empty(getToken())
                && SP.get().getInt(AppConstants.USER_LOGIN_STATUS_KEY, 1) != 0;
    }

    public static boolean isLoggedOut() {
        return !isLoggedIn();
    }

    /**
     * Defaults to 1 when never written, matching isLoggedIn.
     */
    public static int getLoginState() {
        return SP.get().getInt(AppConstants.USER_LOGIN_STATUS_KEY, 1);
    }

    public static void setLoginStatus(int status) {
        SP.get().putInt(AppConstants.USER_LOGIN_STATUS_KEY, status);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        setLoginStatus(loggedIn ? 1 : 0);
    }

    // ---------------- 身份 ----------------

    public static ROLE toRole(int identity) {
        // Any identity other than BOSS's value, unknown values included, maps to GEEK.
        return identity == ROLE.BOSS.get() ? ROLE.BOSS : ROLE.GEEK;
    }

    public static ROLE getUserRole() {
        int identity = AccountHelper.getIdentity();
        // When the kernel reports no identity, the SP role is used, defaulting to GEEK.
        if (identity == Account.IDENTITY_NONE) {
            identity = SP.get().getInt(AppConstants.USER_ROLE_KEY, ROLE.GEEK.get());
        }
        return toRole(identity);
    }

    public static ROLE setIdentity(int identity) {
        ROLE role = toRole(identity);
        setUserRole(role);
        return role;
    }

    /**
     * SP is always written. The kernel is asked to change identity only when an account exists and
     * its identity differs, so setting the same role twice causes no switch.
     */
    public static void setUserRole(ROLE role) {
        SP.get().putInt(AppConstants.USER_ROLE_KEY, role.get());
        if (AccountHelper.getAccount() != null && AccountHelper.getIdentity() != role.get()) {
            Kernel.getInstance().changeIdentity(role.get());
        }
    }

    /** 公司圈开关：服务端下发的公司圈入口状态 */
    public static boolean isCircleEnabled() {
        return com.mitera.bradelia.module.company.circle.state.CircleEntranceManager.getInstance().isOpenStatus();
    }

    public static boolean isBoss() {
        return getUserRole() == ROLE.BOSS;
    }

    public static boolean isGeek() {
        return getUserRole() == ROLE.GEEK;
    }

    public static boolean isBossRole(ROLE role) {
        return role == ROLE.BOSS;
    }

    public static boolean checkGeekRole(ROLE role) {
        return role == ROLE.GEEK;
    }

    public static boolean isBoss(UserBean user) {
        return user != null && user.role == ROLE.BOSS;
    }

    /**
     * 消息发送者的头像信息；本地有该联系人时用联系人的名字和头像
     */
    public static com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel getUserInfoModel(
            com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean fromUser, int friendSource) {
        // A null sender gives null, not an empty model.
        if (fromUser == null) return null;
        com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel model =
                new com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel();
        model.id = fromUser.id;
        model.name = fromUser.name;
        model.avatar = fromUser.avatar;
        model.company = fromUser.company;
        model.headDefaultImageIndex = fromUser.headDefaultImageIndex;
        // The contact is looked up by sender id, the current role and friendSource. Its non-empty
        // name and avatar and a positive avatar index override the sender's values; any other
        // field keeps the sender's value.
        com.mitera.bradelia.data.db.entry.ContactBean contact =
                ContactManager.getInstance().findContact(fromUser.id, getUserRole().get(), friendSource);
        if (contact != null) {
            if (!LText.empty(contact.friendName)) model.name = contact.friendName;
            if (!LText.empty(contact.friendDefaultAvatar)) model.avatar = contact.friendDefaultAvatar;
            if (contact.friendDefaultAvatarIndex > 0) model.headDefaultImageIndex = contact.friendDefaultAvatarIndex;
        }
        return model;
    }

    // ---------------- 用户信息 ----------------

    public static UserBean getLoginUser() {
        return UserDataManager.getUserBean();
    }

    /**
     * 保存用户信息，返回用户 id，失败返回 -1
     */
    public static long saveLoginUser(UserBean user) {
        // Null gives -1. Otherwise the result is user.id as stored on the bean.
        if (user == null) {
            return -1;
        }
        UserDataManager.setUserBean(user);
        return user.id;
    }

    /**
     * 从本地存储重新读出用户信息
     */
    public static void reloadUser() {
        // Reads through a new UserDataStorage and hands the result to setInvalidUserBean. A null
        // result leaves the current bean untouched.
        UserBean user = new UserDataStorage().loadUserData();
        if (user != null) {
            UserDataManager.setInvalidUserBean(user);
        }
    }

    public static void handleReconnect() {
        // Reloads only when the account looks logged in but no profile is held in memory.
        if (isLoggedIn() && getLoginUser() == null) {
            reloadUser();
        }
    }

    /**
     * 退出登录：通知 kernel 注销并清除本地 token，登录状态随之收尾（LoginStateHelper：推送、聊天连接），回到开始页
     */
    public static void logout(Context context, boolean kickOut) {
        // Order: kernel logout first, then the SP tokens and secret key are cleared and the status
        // is set to 0, which alone makes isLoggedIn false. LoginStateHelper runs next, and the
        // start screen is opened last. The uid and role in SP are not cleared.
        Kernel.getInstance().logout(kickOut);
        SP.get().putString(KEY_TOKEN, "");
        SP.get().putString(KEY_WEB_TOKEN, "");
        SP.get().putString(KEY_SECRET_KEY, "");
        setLoginStatus(0);
        com.mitera.bradelia.receiver.LoginStateHelper.handleLoginState(context, false);
        Context app = com.mitera.bradelia.base.App.getAppContext();
        Intent intent = new Intent(app, com.mitera.bradelia.module.login.activity.GetStartedActivity2.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK drops
        // the existing back stack, so back cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /**
     * 被踢或登录过期：提示服务端给的原因后退出
     */
    public static void logout(Context context, boolean kickOut, String reason) {
        // The toast appears only for a non-empty reason; logout runs either way.
        if (!LText.empty(reason)) {
            com.lordera.ui.ToastUtils.showText(context, reason);
        }
        logout(context, kickOut);
    }

    // ---------------- 职位（Boss） ----------------

    /**
     * boss 的职位列表；无用户或无 boss 信息时为空列表
     */
    public static List<JobBean> getJobList(UserBean user) {
        // Returns the stored list itself, so changes made by callers reach the user bean.
        if (user == null || user.bossInfo == null || user.bossInfo.jobList == null) {
            return new ArrayList<>();
        }
        return user.bossInfo.jobList;
    }

    /**
     * 当前登录用户在该身份下的职位：只有 Boss 有职位，其余为空列表
     */
    public static List<JobBean> getJobList(ROLE role) {
        // Goes by the role passed in, not the current one. Any role other than BOSS gets a new
        // empty list.
        return role == ROLE.BOSS ? getJobList(getLoginUser()) : new ArrayList<JobBean>();
    }

    /**
     * 职位列表的副本, 调用方可以往里加选项而不改动用户数据
     */
    public static List<JobBean> getJobsForUser(UserBean user) {
        // Only the list is copied; the JobBean objects are shared, so editing one still changes
        // the user data.
        return new ArrayList<>(getJobList(user));
    }

    public static JobBean getJobById(long jobId) {
        // Compares jobId and returns the first match, or null when the user, the list or a
        // matching job is missing.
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
     * 开放中且不在等待开放状态
     */
    public static boolean isOnlineJob(JobBean job) {
        // A job must have status 0 and no wait-open tag; null fails both checks.
        return isJobValid(job) && !job.jobWaitOpenTag;
    }

    /**
     * 开放中且不在等待开放状态的职位
     */
    public static List<JobBean> filterOpenJobs(List<JobBean> jobs) {
        List<JobBean> result = new ArrayList<>();
        // A null input gives an empty list, and null entries are dropped through isJobValid,
        // keeping the original order.
        if (jobs != null) {
            for (JobBean job : jobs) {
                if (isOnlineJob(job)) {
                    result.add(job);
                }
            }
        }
        return result;
    }

    /**
     * 开放中的职位（isJobValid），保持原顺序
     */
    public static List<JobBean> filterValid(List<JobBean> jobs) {
        List<JobBean> result = new ArrayList<>();
        if (jobs != null) {
            for (JobBean job : jobs) {
                if (isJobValid(job)) {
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
            // Only the tag is checked, not status, so a job that is not open but carries the tag
            // is included.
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
        // Which info is read depends on getUserRole, not on user.role.
        if (isBoss()) {
            return user.bossInfo != null ? user.bossInfo.weixin : null;
        }
        return user.geekInfo != null ? user.geekInfo.weixin : null;
    }

    /**
     * 尚未填写求职期望的牛人（注册流程中）视为新用户
     */
    public static boolean isNewUser(UserBean user) {
        // True only for a user with geekInfo whose intent list is null or empty. A boss without
        // geekInfo is false.
        return user != null && user.geekInfo != null
                && (user.geekInfo.jobIntentList == null || user.geekInfo.jobIntentList.isEmpty());
    }

    /**
     * 未登录时没有服务端职类数据可取，职类选择用本地基础数据
     */
    public static boolean useLocalPositionData() {
        return !isLoggedIn();
    }

    /**
     * 牛人灰度开关，由服务端在 geekFeature 中下发（1 为开），未下发时关闭
     */
    private static net.bradelia.api.bean.user.GeekFeature getGeekFeature() {
        // A missing user or geekInfo gives null, which every switch below treats as off.
        UserBean user = getLoginUser();
        return user == null || user.geekInfo == null ? null : user.geekInfo.geekFeature;
    }

    /** 求职期望可多选职类 */
    public static boolean isMultiPositionMode() {
        net.bradelia.api.bean.user.GeekFeature feature = getGeekFeature();
        // Only exactly 1 turns the switch on; any other value is off.
        return feature != null && feature.multiPositionMode == 1;
    }

    /** 真实表达求职期望 */
    public static boolean isRealExpectMode() {
        net.bradelia.api.bean.user.GeekFeature feature = getGeekFeature();
        return feature != null && feature.realExpectMode == 1;
    }

    /** 期望管理走 F3 新建期望流程 */
    public static boolean isF3Enabled() {
        net.bradelia.api.bean.user.GeekFeature feature = getGeekFeature();
        return feature != null && feature.f3ExpectCreate == 1;
    }

    /**
     * Boss 资料完整：公司与职务都已填写
     */
    public static boolean isBossInfoComplete(com.mitera.bradelia.module.login.entity.BossInfoBean bossInfo) {
        // Both company and positionDesc must be non-empty.
        return bossInfo != null && !LText.empty(bossInfo.company) && !LText.empty(bossInfo.positionDesc);
    }

    /**
     * 常用语（随牛人资料下发），没有时为空列表
     */
    public static List<com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean> getQuickReplyList() {
        UserBean user = getLoginUser();
        if (user == null || user.geekInfo == null || user.geekInfo.quickReplyList == null) {
            return new ArrayList<>();
        }
        return user.geekInfo.quickReplyList;
    }

    /**
     * 职位是当前登录 Boss 的职位
     */
    public static boolean isCurrentUserJob(JobBean job) {
        if (job == null) return false;
        for (JobBean item : getJobList(getLoginUser())) {
            // Matches on id, while getJobById matches on jobId.
            if (item != null && item.id == job.id) return true;
        }
        return false;
    }

    /**
     * 职位带优先展示的状态（免费试用、即将过期、整改审核中）
     */
    public static boolean hasPriorityStatus(JobBean job) {
        return job != null && (job.isFreeUse || job.isJobStatusAboutToOverdue() || job.isCorrectAudio());
    }

    /**
     * Boss 基本信息完整（公司与职务）
     */
    public static boolean isBasicInfoComplete(UserBean user) {
        return user != null && isBossInfoComplete(user.bossInfo);
    }

    /**
     * 牛人基础信息完整：姓名与性别都已填写（基础信息完善页填的两项）
     */
    public static boolean isGeekBasicInfoComplete(UserBean user) {
        // Gender counts as filled only when it is 0 or 1; any other value fails.
        return user != null && !LText.empty(user.name) && (user.gender == 0 || user.gender == 1);
    }

    /**
     * 牛人求职期望完整：有社招或实习求职期望
     */
    public static boolean isGeekExpectComplete(UserBean user) {
        // Either a non-empty regular list or a non-empty intern list is enough.
        return user != null && user.geekInfo != null
                && (!LList.isEmpty(user.geekInfo.jobIntentList) || !LList.isEmpty(user.geekInfo.internJobIntentList));
    }

    /** 完善期望前先核对学生身份（教育经历完善实验 completeEduVersion） */
    public static boolean shouldCheckGraduateStatus() {
        net.bradelia.api.bean.user.GeekFeature feature = getGeekFeature();
        // Any positive completeEduVersion turns the check on.
        return feature != null && feature.completeEduVersion > 0;
    }

    /**
     * Boss 还待完成的公司激活页面，没有时为 null
     */
    public static String getBossPendingUrl() {
        UserBean user = getLoginUser();
        return user == null || user.bossInfo == null ? null : user.bossInfo.companyActiveUrl;
    }

    /**
     * Boss 所在品牌的 id，没有品牌时为 0
     */
    public static long getBrandId() {
        UserBean user = getLoginUser();
        // Only the first brand is used; an empty list or a null first entry gives 0.
        if (user == null || user.bossInfo == null || user.bossInfo.brandList == null
                || user.bossInfo.brandList.isEmpty() || user.bossInfo.brandList.get(0) == null) {
            return 0;
        }
        return user.bossInfo.brandList.get(0).brandId;
    }

    /**
     * Boss 所在品牌的主页已完善
     */
    public static boolean isBrandInfoComplete(com.mitera.bradelia.module.login.entity.BossInfoBean bossInfo) {
        return bossInfo != null && bossInfo.brandList != null && !bossInfo.brandList.isEmpty()
                && bossInfo.brandList.get(0) != null && bossInfo.brandList.get(0).isDecorateComplete;
    }

    /**
     * 实习生：有实习求职期望的牛人
     */
    public static boolean isInternGeek() {
        UserBean user = getLoginUser();
        // The role is checked first, so a boss with an intern intent list is still false.
        return isGeek() && user != null && user.geekInfo != null && !LList.isEmpty(user.geekInfo.internJobIntentList);
    }

    public static boolean isStudent() {
        UserBean user = getLoginUser();
        return isGeek() && user != null && user.geekInfo != null && user.geekInfo.isStudent();
    }

    /**
     * 代招 Boss（替其他公司招聘）
     */
    public static boolean isAgent() {
        UserBean user = getLoginUser();
        return isBoss() && user != null && user.bossInfo != null && user.bossInfo.agentRecruit;
    }

    /**
     * 一键授权前的账号检查：未绑定手机号的账号不能授权，返回原因；没有限制时为 null
     */
    public static String getAccountRestriction() {
        UserBean user = getLoginUser();
        // Only the missing phone is checked, and only when a user is loaded; with no user the
        // result is null.
        return user != null && LText.empty(user.phone) ? "账号未绑定手机号" : null;
    }

    /** 联系人搜索结果是否隐藏联系人信息（按账号保存的开关，默认显示） */
    public static boolean shouldHideContactInfo() {
        // The key is per uid; for example uid 42 gives "hide_contact_info_42". When no uid is
        // stored, getUid returns -1, so every logged-out state shares one key.
        return SP.get().getBoolean("hide_contact_info_" + getUid(), false);
    }

    /** 距离筛选按当前定位城市判断（按账号保存的开关，默认按职位所在城市） */
    public static boolean usesCurrentLocation() {
        return SP.get().getBoolean("use_current_location_" + getUid(), false);
    }

    /** 区域筛选可多选到 15 个：VIP Boss */
    public static boolean allowsExtendedSelection() {
        UserBean user = getLoginUser();
        // Requires the boss role and a vipLevel above 0.
        return isBoss() && user != null && user.bossInfo != null && user.bossInfo.vipLevel > 0;
    }

    /** 外企版本：渠道名含 foreign */
    public static boolean isForeignCompanyChannel() {
        // A case-sensitive substring match: "foreign" may appear anywhere in the channel name.
        return DeviceUtils.getChannel().contains("foreign");
    }
}
