/*
 * Stores per-user gray-release switches and server-sent settings in one PrefsWrapper store opened
 * under USER_FEATURE_KEY. Each key in that store is a constant prefix plus "_", the current uid,
 * "_" and the current role value, rebuilt on every call. A setter and its getter therefore match
 * only while the same account and role are active. Plain switches are stored as int or boolean,
 * and most readers count only 1 as on. Whole response objects are stored as Gson JSON and parsed
 * again on each read, with any exception logged and turned into false or null. Video-resume
 * support and recruit config use SpManager's user preferences under fixed keys instead.
 */
package com.mitera.bradelia.feature;

import android.text.TextUtils;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

import java.util.List;

import net.bradelia.api.BossIsDisplayVIPResponse;
import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.GetDirectCallFilterResponse;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 管理用户精细化
 */
public class UserGrayFeatureManager {
    /**
     * Names the whole preferences store, not an entry; the other constants are key prefixes inside
     * that store.
     */
    private static final String USER_FEATURE_KEY = AppConstants.PACKAGE_NAME + ".USER_FEATURE";
    private static final String RESUME_FEATURE_KEY = AppConstants.PACKAGE_NAME + ".RESUME_FEATURE_KEY";
    private static final String JOB_DESC_MIN_LENGTH = AppConstants.PACKAGE_NAME + ".JOB_DESC_MIN_LENGTH";

    /**
     * Holds the Gson JSON of a whole response rather than a plain flag; BOSS_VIP_STATUS below is
     * stored the same way.
     */
    private static final String BOSS_IS_DISPLAY_VIP = AppConstants.PACKAGE_NAME + ".BOSS_IS_DISPLAY_VIP";
    private static final String BOSS_VIP_STATUS = AppConstants.PACKAGE_NAME + ".BOSS_VIP_STATUS";

    private static final String ADVANCED_SEARCH = AppConstants.PACKAGE_NAME + ".ADVANCED_SEARCH";
    private static final String ADVANCED_SEARCH_STYLE = AppConstants.PACKAGE_NAME + ".ADVANCED_SEARCH_STYLE";
    private static final String ADVANCE_SEARCH_NEW_PARAM = AppConstants.PACKAGE_NAME + ".ADVANCE_SEARCH_NEW_PARAM";

    /**
     * Holds the Gson JSON of a ServerSettingBean.
     */
    private static final String BOSS_GREETING_QUESTION_FEATURE = AppConstants.PACKAGE_NAME + ".BOSS_GREETING_QUESTION_FEATURE";

    private static final String BOSS_VIEWED_GEEK_STYLE_FEATURE = AppConstants.PACKAGE_NAME + ".BOSS_VIEWED_GEEK_STYLE_FEATURE";

    private static final String BOSS_RECENT_CONTACT_FEATURE = AppConstants.PACKAGE_NAME + ".BOSS_RECENT_CONTACT_FEATURE";

    private static final String BOSS_NEW_GREETING_FEATURE = AppConstants.PACKAGE_NAME + ".BOSS_NEW_GREETING_FEATURE";

    //是否需要校验其他建立连接后的信息
    public static final String ROOM_NUMBER_NEED_CHECK = AppConstants.PACKAGE_NAME + ".ROOM_NUMBER_NEED_CHECK";
    //房间号TIPS
    public static final String ROOM_NUMBER_TIPS = AppConstants.PACKAGE_NAME + ".ROOM_NUMBER_TIPS";
    //boss vip类型管理器是否点击过
    private static final String BOSS_VIP_MANAGER_CLICKED = AppConstants.PACKAGE_NAME + ".BOSS_VIP_MANAGER_CLICKED";
    //f4精锐品牌
    private static final String F4_BRAND_STYLE = AppConstants.PACKAGE_NAME + ".F4_BRAND_STYLE";
    //求职期望管理样式
    private static final String EXPECT_MANAGER_STYLE_KEY = AppConstants.PACKAGE_NAME + ".EXPECT_MANAGER_STYLE_KEY";
    //是否是searchcard聊天框
    private static final String SEARCH_CARD_CHAT_KEY = AppConstants.PACKAGE_NAME + ".SEARCH_CARD_CHAT_KEY";
    //f2展示样式
    private static final String F2_LIST_STYLE = AppConstants.PACKAGE_NAME + ".F2_LIST_STYLE";
    //f2展示交换入口
    private static final String F2_SHOW_EXCHANGE = AppConstants.PACKAGE_NAME + ".F2_SHOW_EXCHANGE";
    //geek直拨电话设置灰度
    private static final String GEEK_DIRECT_CALL_SETTING_GRAY = AppConstants.PACKAGE_NAME + ".GEEK_DIRECT_CALL_SETTING_GRAY";
    //是否在F2展示精锐对象
    private static final String REFINED_GEEK_SHOW_ON_F2 = AppConstants.PACKAGE_NAME + ".REFINED_GEEK_SHOW_ON_F2";
    //f2展示进度达成入口灰度
    private static final String F2_SHOW_PROGRESS_ENTRANCE_F2 = AppConstants.PACKAGE_NAME + ".F2_SHOW_PROGRESS_ENTRANCE_F2";
    //boss搜索灰度
    private static final String BOSS_SEARCH_GRAY = AppConstants.PACKAGE_NAME + ".BOSS_SEARCH_GRAY";
    //发布页结果页改版灰度
    private static final String NEW_JOB_UPDATE_RESULT_PAGE = AppConstants.PACKAGE_NAME + ".NEW_JOB_UPDATE_RESULT_PAGE";
    //boss显示请求简历的按钮
    private static final String BOSS_SHOW_REQUEST_RESUME = AppConstants.PACKAGE_NAME + ".BOSS_SHOW_REQUEST_RESUME";
    //geek发简历按钮
    private static final String GEEK_SHOW_SEND_RESUME = AppConstants.PACKAGE_NAME + ".GEEK_SHOW_SEND_RESUME";
    //Boss F1 搜索框，显示高级搜索功能入口
    private static final String BOSS_F1_ADVANCE_SEARCH_ENTRY = AppConstants.PACKAGE_NAME + ".BOSS_F1_ADVANCE_SEARCH_ENTRY";
    /**
     * Holds a plain string, the text for the entry that the previous key switches on.
     */
    private static final String BOSS_F1_ADVANCE_SEARCH_ENTRY_DESC = AppConstants.PACKAGE_NAME + ".BOSS_F1_ADVANCE_SEARCH_ENTRY_DESC";
    //直拨电话过滤灰度
    private static final String BOSS_DIRECT_CALL_FILTER_GRAY = AppConstants.PACKAGE_NAME + ".BOSS_DIRECT_CALL_FILTER_GRAY";

    // 放在各个key之后创建，构造时USER_FEATURE_KEY已初始化
    private static UserGrayFeatureManager instance = new UserGrayFeatureManager();

    /**
     * Opened once in the constructor and shared by every method that uses the per-user keys.
     */
    private PrefsWrapper featureStore;

    /**
     * Runs during class initialization, so App.get() must already return the application the first
     * time any member of this class is touched.
     */
    private UserGrayFeatureManager() {
        featureStore = PrefsManager.getPrefs(App.get().getApplicationContext(), USER_FEATURE_KEY);
    }

    public static UserGrayFeatureManager getInstance() {
        return instance;
    }

    /**
     * 获取简历精细化之后的用户行为
     */
    public int getResumeFeature() {
        // The uid and role are read on every call; e.g. uid 1001 in role 0 reads PACKAGE_NAME +
        // ".RESUME_FEATURE_KEY_1001_0".
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return featureStore.getInt(RESUME_FEATURE_KEY + "_" + id + "_" + type);
    }

    /**
     * Stored under the F4_BRAND_STYLE prefix, whatever the method and parameter names suggest.
     */
    public void setRefinedFeature(boolean resumeFeature) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putBoolean(F4_BRAND_STYLE + "_" + id + "_" + type, resumeFeature);
    }

    /**
     * 读取 setRefinedFeature 写入的值(同一 key)
     */
    public boolean isRefinedFeature() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return featureStore.getBoolean(F4_BRAND_STYLE + "_" + id + "_" + type);
    }

    /**
     * Stored under the EXPECT_MANAGER_STYLE_KEY prefix, not under either ROOM_NUMBER constant.
     */
    public void setRoomNumberFeature(boolean resumeFeature) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putBoolean(EXPECT_MANAGER_STYLE_KEY + "_" + id + "_" + type, resumeFeature);
    }

    /**
     * 读取 setRoomNumberFeature 写入的值(同一 key)，开启为 1
     */
    public int getRoomNumberFeature() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return featureStore.getBoolean(EXPECT_MANAGER_STYLE_KEY + "_" + id + "_" + type) ? 1 : 0;
    }

    /**
     * Saved per uid and role; a later call for the same user and role overwrites it.
     */
    public void setJobDescMinLength(int jobDescMinLength) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(JOB_DESC_MIN_LENGTH + "_" + id + "_" + type, jobDescMinLength);
    }

    /**
     * 获取简历高级搜索开关,默认是0
     */
    public boolean isAdvancedSearchEnabled() {
        // An unset value reads as 0, and only exactly 1 turns the feature on, so stored values
        // such as 2 or -1 also mean off.
        return (featureStore.getIntOrDefault(advancedSearchKey(), 0)) == 1;
    }

    /**
     * Any int is stored unchanged, and getAdvancedSearchStyle returns it as is, with 0 when unset.
     */
    public void setAdvancedSearchStyle(int resumeFeature) {
        featureStore.putInt(advancedSearchStyleKey(), resumeFeature);
    }

    /**
     * 获取高级搜索样式,默认是0
     **/
    public int getAdvancedSearchStyle() {
        return (featureStore.getIntOrDefault(advancedSearchStyleKey(), 0));
    }

    /**
     * Rebuilt on every call so it follows the current account. The setter and getter share this
     * helper, so their keys cannot differ.
     */
    private String advancedSearchStyleKey() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return ADVANCED_SEARCH_STYLE + "_" + id + "_" + type;
    }

    private String advancedSearchKey() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return ADVANCED_SEARCH + "_" + id + "_" + type;
    }

    /**
     * 保存BOSS VIP状态
     */
    public void setBossVipStatus(GetBossBlockVipStatusResponse response) {
        // If serializing or writing throws, only a debug log is written and any earlier value
        // stays in place.
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = GsonUtils.getGson().toJson(response);
            featureStore.putString(BOSS_VIP_STATUS + "_" + id + "_" + type, value);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    public void setBossDisplayVip(BossIsDisplayVIPResponse response) {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = GsonUtils.getGson().toJson(response);
            featureStore.putString(BOSS_IS_DISPLAY_VIP + "_" + id + "_" + type, value);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    /**
     * Returns false when nothing is stored, when the JSON cannot be parsed or when it parses to
     * null; otherwise it returns the stored result field.
     */
    public boolean isBossDisplayVip() {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = featureStore.getString(BOSS_IS_DISPLAY_VIP + "_" + id + "_" + type);
            // TextUtils.isEmpty covers both a missing (null) and an empty stored string.
            if (!TextUtils.isEmpty(value)) {
                BossIsDisplayVIPResponse response = GsonUtils.getGson().fromJson(value, BossIsDisplayVIPResponse.class);
                return response != null ? response.result : false;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return false;
    }

    /**
     * BOSS管理器是否点击过
     *
     * @return boolean
     */
    public boolean isBossVipManagerClicked() {
        // One-way flag: this class only ever writes true to it, through markBossVipManagerClicked.
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return featureStore.getBoolean(BOSS_VIP_MANAGER_CLICKED + "_" + id + "_" + type);
    }

    /**
     * 设置BOSS管理器点击过
     */
    public void markBossVipManagerClicked() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putBoolean(BOSS_VIP_MANAGER_CLICKED + "_" + id + "_" + type, true);
    }

    /**
     * 获取BOSS VIP状态
     */
    public GetBossBlockVipStatusResponse getBossVipStatus() {
        // Returns null when nothing is stored or parsing fails, so callers must check for null.
        // Each call parses a new object, so editing the result changes nothing stored unless it is
        // passed back to setBossVipStatus.
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = featureStore.getString(BOSS_VIP_STATUS + "_" + id + "_" + type);
            if (!TextUtils.isEmpty(value)) {
                return GsonUtils.getGson().fromJson(value, GetBossBlockVipStatusResponse.class);
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return null;
    }

    /**
     * Same try-and-log pattern as setBossVipStatus; on failure the previous JSON is kept.
     */
    public void setGreetingQuestion(ServerSettingBean bean) {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = GsonUtils.getGson().toJson(bean);
            featureStore.putString(BOSS_GREETING_QUESTION_FEATURE + "_" + id + "_" + type, value);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON cannot be read.
     */
    public ServerSettingBean getGreetingQuestion() {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = featureStore.getString(BOSS_GREETING_QUESTION_FEATURE + "_" + id + "_" + type);
            if (!TextUtils.isEmpty(value)) {
                return GsonUtils.getGson().fromJson(value, ServerSettingBean.class);
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return null;
    }

    /**
     * setAdvanceSearchNewParam and getAdvanceSearchNewParam share one key helper, so the value is
     * stored per uid and role.
     */
    public void setAdvanceSearchNewParam(int param) {
        featureStore.putInt(advanceSearchNewParamKey(), param);
    }

    public int getAdvanceSearchNewParam() {
        // Returns 0 when the value was never set.
        return featureStore.getIntOrDefault(advanceSearchNewParamKey(), 0);
    }

    private String advanceSearchNewParamKey() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return ADVANCE_SEARCH_NEW_PARAM + "_" + id + "_" + type;
    }

    /**
     * Any int is stored, but isViewedGeekStyle counts only 1 as on.
     */
    public void setViewedGeekStyle(int style) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(BOSS_VIEWED_GEEK_STYLE_FEATURE + "_" + id + "_" + type, style);
    }

    public boolean isViewedGeekStyle() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        return featureStore.getInt(BOSS_VIEWED_GEEK_STYLE_FEATURE + "_" + id + "_" + type) ==  1;
    }

    /**
     * isSearchCardChat builds the same key inline instead of reading local variables, so the two
     * must keep the same key format.
     */
    public void setSearchCardChat(int isSearchCardChat) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(SEARCH_CARD_CHAT_KEY + "_" + id + "_" + type, isSearchCardChat);
    }

    public boolean isSearchCardChat() {
        return featureStore.getInt(SEARCH_CARD_CHAT_KEY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    public void saveFriendListStyle(int friendListStyle) {
        // Logs the raw value before saving; isFriendListStyle counts only 1 as on.
        Log.d("UserGrayFeatureManager", "saveFriendListStyle: " + friendListStyle);
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(F2_LIST_STYLE + "_" + id + "_" + type, friendListStyle);
    }

    public void setF2ShowExchange(int showExchange) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(F2_SHOW_EXCHANGE + "_" + id + "_" + type, showExchange);
    }

    public void setGeekDirectCallSettingGray(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(GEEK_DIRECT_CALL_SETTING_GRAY + "_" + id + "_" + type, gray);
    }

    public void setBossSearchGray(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(BOSS_SEARCH_GRAY + "_" + id + "_" + type, gray);
    }

    public void setNewJobUpdateResultPage(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(NEW_JOB_UPDATE_RESULT_PAGE + "_" + id + "_" + type, gray);
    }

    public void setBossShowRequestResume(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(BOSS_SHOW_REQUEST_RESUME + "_" + id + "_" + type, gray);
    }

    public void setGeekShowSendResume(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(GEEK_SHOW_SEND_RESUME + "_" + id + "_" + type, gray);
    }

    /**
     * The key depends on the current role: bosses read BOSS_SHOW_REQUEST_RESUME and everyone else
     * reads GEEK_SHOW_SEND_RESUME. The role is also part of the key, so a value saved as a boss is
     * not seen after switching to the seeker role.
     */
    public boolean isResumeEntryShown() {
        if (UserManager.isBoss()) {
            return featureStore.getInt(BOSS_SHOW_REQUEST_RESUME + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
        } else {
            return featureStore.getInt(GEEK_SHOW_SEND_RESUME + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
        }
    }

    /**
     * Only a stored 1 counts as on; the readers for the new job result page, the friend list style
     * and the direct call setting follow the same rule.
     */
    public boolean isBossSearchGray() {
        return featureStore.getInt(BOSS_SEARCH_GRAY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    public boolean isNewJobUpdateResultPage() {
        return featureStore.getInt(NEW_JOB_UPDATE_RESULT_PAGE + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    /**
     * Returns the raw stored int instead of comparing it with 1, so callers decide what each value
     * means.
     */
    public int getF2ShowExchange() {
        return featureStore.getInt(F2_SHOW_EXCHANGE + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get());
    }

    public boolean isFriendListStyle() {
        return featureStore.getInt(F2_LIST_STYLE + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    public boolean isGeekDirectCallSettingGray() {
        return featureStore.getInt(GEEK_DIRECT_CALL_SETTING_GRAY + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    /**
     * 是否在F2展示精锐求职者
     * 0：不展示
     * 1：展示
     */
    public void setRefinedGeekShowOnF2(int gray) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putInt(REFINED_GEEK_SHOW_ON_F2 + "_" + id + "_" + type, gray);
    }

    /**
     * 是否在F2展示精锐求职者
     */
    public boolean isRefinedGeekShowOnF2() {
        // Only a stored 1 counts as shown, matching the 0 and 1 values described on the setter.
        return featureStore.getInt(REFINED_GEEK_SHOW_ON_F2 + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get()) == 1;
    }

    /**
     * boss f2页面展示进度达成入口的开关
     */
    public void setF2ShowProgressEntrance(boolean open) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putBoolean(F2_SHOW_PROGRESS_ENTRANCE_F2 + "_" + id + "_" + type, open);
    }

    public boolean isF2ShowProgressEntrance() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        // Reads false when the switch was never stored for this uid and role.
        return featureStore.getBooleanOrDefault(F2_SHOW_PROGRESS_ENTRANCE_F2 + "_" + id + "_" + type, false);
    }

    /**
     * Boss F1 搜索框，显示高级搜索功能入口
     */
    public void setBossF1AdvanceSearchEntry(boolean open) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putBoolean(BOSS_F1_ADVANCE_SEARCH_ENTRY + "_" + id + "_" + type, open);
    }

    public boolean isBossF1AdvanceSearchEntry() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        // Reads false when never stored; the text for this entry is kept separately under the DESC
        // key.
        return featureStore.getBooleanOrDefault(BOSS_F1_ADVANCE_SEARCH_ENTRY + "_" + id + "_" + type, false);
    }

    /**
     * Boss F1 搜索框，高级搜索功能入口文案
     */
    public void setBossF1AdvanceSearchEntryDesc(String value) {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        featureStore.putString(BOSS_F1_ADVANCE_SEARCH_ENTRY_DESC + "_" + id + "_" + type, value);
    }

    public String getBossF1AdvanceSearchEntryDesc() {
        long id = UserManager.getUid();
        int type = UserManager.getUserRole().get();
        // Returns an empty string rather than null when nothing was stored.
        return featureStore.getStringOrDefault(BOSS_F1_ADVANCE_SEARCH_ENTRY_DESC + "_" + id + "_" + type, "");
    }

    /**
     * 保存直拨电话过滤信息
     */
    public void setDirectCallFilter(GetDirectCallFilterResponse response) {
        // Stores the whole filter response as JSON; isDirectCallFilterGray and
        // getDirectCallPositionList both parse this one entry.
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = GsonUtils.getGson().toJson(response);
            featureStore.putString(BOSS_DIRECT_CALL_FILTER_GRAY + "_" + id + "_" + type, value);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    /**
     * Returns false when nothing is stored, when parsing fails or when the JSON parses to null;
     * otherwise it returns the stored gray field.
     */
    public boolean isDirectCallFilterGray() {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = featureStore.getString(BOSS_DIRECT_CALL_FILTER_GRAY + "_" + id + "_" + type);
            if (!TextUtils.isEmpty(value)) {
                GetDirectCallFilterResponse response = GsonUtils.getGson().fromJson(value, GetDirectCallFilterResponse.class);
                return response != null ? response.gray : false;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return false;
    }

    /**
     * Returns null rather than an empty list when nothing is stored, when parsing fails or when
     * the JSON parses to null. Otherwise it returns the positionList as parsed, which can itself
     * be null if the stored response had none.
     */
    public List<Long> getDirectCallPositionList() {
        try {
            long id = UserManager.getUid();
            int type = UserManager.getUserRole().get();
            String value = featureStore.getString(BOSS_DIRECT_CALL_FILTER_GRAY + "_" + id + "_" + type);
            if (!TextUtils.isEmpty(value)) {
                GetDirectCallFilterResponse response = GsonUtils.getGson().fromJson(value, GetDirectCallFilterResponse.class);
                return response != null ? response.positionList : null;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return null;
    }

    /**
     * Reads SpManager's user preferences under a fixed key with no uid or role, defaulting to
     * false; requestSupportVideoResume writes this key.
     */
    public boolean isSupportVideoResume() {
        return SpManager.getInstance().getUserPreferences().getBoolean("SP_SUPPORT_VIDEO_RESUME", false);
    }

    /**
     * 求职者端请求是否支持视频简历
     */
    public void requestSupportVideoResume() {
        // Bosses never send the request, so for them the value stays whatever was stored before.
        if (UserManager.isBoss()) return;

        HttpLauncher.execute(new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {

            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> extras) {
                // Replaces the earlier value with the flag from the server response.
                boolean bool = extras.value.supportVideoResume;
                SpManager.getInstance()
                        .getUserPreferences()
                        .edit()
                        .putBoolean("SP_SUPPORT_VIDEO_RESUME", bool)
                        .apply();
            }

            // A failed request leaves the earlier stored value unchanged.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * 设置Boss招聘配置
     *
     * @param recruitConfig 招聘配置
     */
    public void setRecruitConfig(int recruitConfig) {
        // Fixed key in SpManager's user preferences, not one of this class's per-uid, per-role
        // keys.
        SpManager.getInstance().getUserPreferences().edit().putInt("boss_recruit_config", recruitConfig).apply();
    }

    /**
     * 获取Boss招聘配置
     *
     * @return 招聘配置，默认为0
     */
    public int getRecruitConfig() {
        // Returns 0 when the value was never set.
        return SpManager.getInstance().getUserPreferences().getInt("boss_recruit_config", 0);
    }

    public void setExchange4DzGray(int gray) {
        // The prefix already ends with "_", so uid 1001 in role 1 gives PACKAGE_NAME +
        // ".EXCHANGE_4_DZ_GRAY_1001_1", the same key getExchangeFeature reads.
        featureStore.putInt(AppConstants.PACKAGE_NAME + ".EXCHANGE_4_DZ_GRAY_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), gray);
    }

    public int getExchangeFeature() {
        // Returns 0 when the value was never set for the current uid and role.
        return featureStore.getIntOrDefault(AppConstants.PACKAGE_NAME + ".EXCHANGE_4_DZ_GRAY_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), 0);
    }

    public void setExchangeResume4DzGray(int gray) {
        // Writes its own EXCHANGE_RESUME key, separate from the EXCHANGE_4_DZ_GRAY key above.
        featureStore.putInt(AppConstants.PACKAGE_NAME + ".EXCHANGE_RESUME_4_DZ_GRAY_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), gray);
    }

    public int getMatchLabelSwitch() {
        // Returns 0 when the switch was never stored for the current uid and role.
        return featureStore.getIntOrDefault(AppConstants.PACKAGE_NAME + ".MATCH_LABEL_SWITCH_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), 0);
    }

    /**
     * 开聊提示灰度(未下发时关闭)
     */
    public boolean isTipsFeatureOn() {
        return featureStore.getIntOrDefault(AppConstants.PACKAGE_NAME + ".TIPS_FEATURE_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), 0) == 1;
    }

    /**
     * 剩余开聊特权次数(未下发时为 0)
     */
    public int getChatPrivilegeCount() {
        return featureStore.getIntOrDefault(AppConstants.PACKAGE_NAME + ".CHAT_PRIVILEGE_COUNT_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), 0);
    }
}
