/*
 * Keeps the app's reference data (positions, cities, districts, subway lines, distances, filters,
 * dictionary levels and extra settings) and answers lookups on it. loadAllData reads the stored
 * data mode and clears everything once per device-id key. It then imports each bundled asset JSON
 * into the local database, then asks the server for current versions and starts a download for
 * each data set whose server version is higher. Each asset has two SP entries built by
 * buildAssetKey: a "boolean" flag that stays true while the asset still needs importing, and a
 * "float" version of what was last applied. Most getters read either the cloud-backed caches or
 * the database first, depending on dataMode, and fall back to the other. Some getters also memoise
 * results in soft references or plain fields. The single instance comes from getInstance.
 */
package com.mitera.bradelia.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.selrara.cache.CityCache;
import com.selrara.cache.DegreeCache;
import com.selrara.cache.DistanceCache;
import com.selrara.cache.DistrictCache;
import com.selrara.cache.ExperienceCache;
import com.selrara.cache.ExtraDataCache;
import com.selrara.cache.FilterCache;
import com.selrara.cache.GeekFilterCache;
import com.selrara.cache.IndustryConfigCache;
import com.selrara.cache.InternalPositionCache;
import com.selrara.cache.PositionCache;
import com.selrara.cache.ScaleCache;
import com.selrara.cache.SchoolLevelCache;
import com.selrara.cache.SubwayDataCache;
import com.selrara.core.BaseDataManager2;
import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.basedata.ExtraDataBean;
import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.CityHelper;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.upgrade.AppVersionBean;
import com.lordera.upgrade.UpgradeManager;
import com.lordera.util.GsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BasicDataUpgradeCheckRequest;
import com.selrara.network.response.BasicDataUpgradeCheckResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地配置字段cache
 */
public class BaseDataManager extends LocationDataCache {
    /**
     * Created lazily by getInstance; volatile so that double-checked locking publishes a fully
     * constructed object to other threads.
     */
    private static volatile BaseDataManager instance;

    /**
     * Soft memo of getPartTimeLevels' result; the collector may clear it under memory pressure,
     * after which the getter rebuilds the list from the position tree.
     */
    private SoftReference<List<LevelBean>> partTimeRef;
    /**
     * Set only when a non-empty position list was found, so an empty load is retried on the next
     * call instead of being memoised.
     */
    private SoftReference<List<LevelBean>> positionListRef;
    /**
     * Memo for getInternPositions; like the position memo, it is written only for a non-empty
     * list.
     */
    private SoftReference<List<LevelBean>> internPositionRef;
    /**
     * Shared by getCityGroups and getCityGroupsFromChildren. Whichever of the two builds first
     * fills it, and the other then returns that same list until it is cleared.
     */
    private SoftReference<List<LevelBean>> cityGroupRef;
    /**
     * Memo for getSortedCities, holding the list after it has been sorted by firstChar.
     */
    private SoftReference<List<LevelBean>> sortedCityRef;
    /**
     * Memo for getCityLevels; reassigned on every non-empty call, including when the list came
     * from this reference.
     */
    private SoftReference<List<LevelBean>> cityListRef;
    /**
     * Memo for getIndustryConfig2List, written only when the loaded list is non-empty.
     */
    private SoftReference<List<LevelBean>> industryConfig2Ref;
    /**
     * Memo for getGeekFilters, written only when a non-empty filter list was found.
     */
    private SoftReference<List<FilterBean>> geekFilterRef;
    /**
     * Zero means not loaded yet. getMesNumToPrompt fills it from the fastRepalySetting extra data
     * or falls back to 40, after which it is never zero again.
     */
    private int mesNumToPrompt;
    /**
     * Same zero-means-unloaded rule as mesNumToPrompt, with a fallback of 3 in getTimesToPrompt.
     */
    private int timesToPrompt;
    /**
     * Set by loadDataMode. A value of 1 makes the getters ask the cloud-backed caches first and
     * the database second. Any other value, including the default 0 before loadAllData runs,
     * reverses that order.
     */
    private int dataMode;

    public boolean enabled = true;

    //SP存储上次更新的数据版本
    private SP sp;

    /**
     * Built once from inline JSON by getOnJobTypes and kept for the life of the singleton; it is
     * rebuilt only if it ends up empty.
     */
    private List<LevelBean> onJobTypes;
    private List<LevelBean> schoolJobTypes;
    private int unusedIndex = -1;
    private int unusedIndex2 = -1;
    private int unusedIndex3 = -1;
    private int unusedIndex4 = -1;
    private SoftReference<List<FilterBean>> bossFilterRef;
    /**
     * -1 means not loaded. getWithdrawMin fills both this field and withdrawMax in one pass.
     */
    private int withdrawMin = -1;
    private int withdrawMax = -1;


    /**
     * Application context taken from getInstance, so holding it in the singleton ties it to the
     * application rather than to a screen; here it is used to open assets.
     */
    private Context context;

    /**
     * Only getInstance calls this constructor. The SP handle is taken once and used for most of
     * the flag and version keys below.
     */
    private BaseDataManager(Context context) {
        this.context = context;
        sp = SP.get();
    }

    /**
     * The lock is taken only while the instance is still null. The second null check stops two
     * threads that both saw null from each building an instance.
     */
    public static BaseDataManager getInstance() {
        if (instance == null) {
            synchronized (BaseDataManager.class) {
                if (instance == null) {
                    instance = new BaseDataManager(App.get().getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds a BaseDataManager2 and runs its init. Any Throwable, errors included, is reported
     * with code 30000 and swallowed so that startup continues.
     */
    public void initBaseData() {
        try {
            BaseDataManager2 baseDataManager2 = new BaseDataManager2(App.getAppContext());
            baseDataManager2.init();
        } catch (Throwable tr) {
            ErrorReporter.report(new TWLException(30000, tr));
        }
    }

    /**
     * The whole import runs once: debugEnabled is checked and set under the class lock, and it is
     * set true at the end of the first run whether that run finished or threw. Later calls
     * therefore return at once.
     */
    public void loadAllData() {
        synchronized (BaseDataManager.class) {
            if (debugEnabled) {
                return;
            }
        }
        try {
            //设计数据本底的获取方式，兼容云端和静态数据本底的读取方式
            loadDataMode();

            // 判断是否清除本地数据
            String key = "com.mitera.bradelia.NewVersion.UpdateDatas.Key." + DeviceUtils.getDeviceId();
            boolean isUpdateDates = sp.getBoolean(key, true);
            if (isUpdateDates) {
                //清除标注位置
                TLog.info("VersionAndDatasCommon", "clear all tag sp");

                // Re-arms every asset import, because readAsset returns content only while a
                // file's boolean flag is true.
                sp.putBoolean(buildAssetKey("dataBase.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("extraData.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("skillWord.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("position.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("business_district.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("business_district_for_geek.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("subway.json", "boolean"), true);
                sp.putBoolean(buildAssetKey("distance.json", "boolean"), true);
                // Cleared in the same pass, so later launches skip this whole reset block.
                sp.putBoolean(key, false);

                //清除版本
                TLog.info("VersionAndDatasCommon", "clear all version sp");

                // -1 is the default every version check reads with, so after this reset any real
                // asset or server version counts as newer.
                sp.putFloat(buildAssetKey("extraData.json", "float"), -1f);
                sp.putFloat(buildAssetKey("skillWord.json", "float"), -1f);
                sp.putFloat(buildAssetKey("dataBase.json", "float"), -1f);
                sp.putFloat(buildAssetKey("position.json", "float"), -1f);
                sp.putFloat(buildAssetKey("business_district.json", "float"), -1f);
                sp.putFloat(buildAssetKey("business_district_for_geek.json", "float"), -1f);
                sp.putFloat(buildAssetKey("subway.json", "float"), -1f);
                sp.putFloat(buildAssetKey("distance.json", "float"), -1f);

                //清除DB表
                TLog.info("VersionAndDatasCommon", "clear all db");
                // Empties the filter and level tables so that the imports below start from no
                // rows.
                App.get().db().deleteAll(FilterBean.class);
                App.get().db().deleteAll(LevelBean.class);
                TLog.info("VersionAndDatasCommon", "clear all db finish");
            }

            long times = System.currentTimeMillis();

            //读取assets静态缓存
            loadDataBase(readAsset("dataBase.json"));
            loadExtraData(readAsset("extraData.json"));
            loadSkillWords(readAsset("skillWord.json"));
            loadPosition(readAsset("position.json"));
            loadBusinessDistrict(readAsset("business_district.json"), ROLE.BOSS);
            loadBusinessDistrict(readAsset("business_district_for_geek.json"), ROLE.GEEK);
            loadSubway(readAsset("subway.json"));
            loadDistance(readAsset("distance.json"));

            TLog.info("VersionAndDatasCommon", "========init time: %d", System.currentTimeMillis() - times);

            //与云端数据对比
            checkUpgrade();
        } catch (Throwable tr) {
            // The flag is set in finally so that a reporter that itself throws still leaves the
            // load marked as done.
            try {
                ErrorReporter.report(new TWLException(30000, tr));
            } finally {
                synchronized (BaseDataManager.class) {
                    debugEnabled = true;
                }
            }
        }
        // Also reached after a caught failure, so the flag ends up true on both paths.
        synchronized (BaseDataManager.class) {
            debugEnabled = true;
        }
    }

    /**
     * Lives in its own preferences space under base_data_type; a missing value gives 0, the
     * database-first order.
     */
    private void loadDataMode() {
        dataMode = SpManager.getInstance().getSpacePreferences("base_data_type").getInt("base_data_type", 0);
    }

    /**
     * 数据升级检测
     */
    private void checkUpgrade() {
        UserManager.getUserRole().get();
        // The response carries an app-upgrade notice and one version per data set. Each update
        // method compares its version with the stored one and starts a fetch only when the
        // server's version is higher.
        BasicDataUpgradeCheckRequest request = new BasicDataUpgradeCheckRequest(new ApiRequestCallback<BasicDataUpgradeCheckResponse>() {
            @Override
            public void onSuccess(RequestExtras<BasicDataUpgradeCheckResponse> extras) {
                notifyUpgrade(extras.value.appUpgrade, extras.value.lastVersion,
                        extras.value.cycleDay, extras.value.upgradeUrl, extras.value.upgradeMessage, extras.value.lastVersionName);

                updateDataBase(extras.value.basicDataVersion);
                updateExtraData(extras.value.breakSilenceVersion);
                updateSkillWords(extras.value.skillWordsVersion);
                // Positions are also refetched when the server's city code differs from the stored
                // code, even if the versions match.
                updatePosition(extras.value.positionVersion, String.valueOf(extras.value.positionCityCode));
                // Both roles are checked against the same businessDistrictVersion, but each keeps
                // its own stored version under the file name getBusinessDistrictFile gives for
                // that role.
                updateBusinessDistrict(extras.value.businessDistrictVersion, ROLE.BOSS);
                updateBusinessDistrict(extras.value.businessDistrictVersion, ROLE.GEEK);
                updateSubway(extras.value.subwayVersion);
                updateDistance(extras.value.distanceFilterVersion);
            }

            @Override
            public void onFailed(HttpError httpError) {
                // A failure is only logged; the data already in the database and caches stays in
                // use.
                L.info("VersionAndDatasCommon", "获取版本失败", httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.status = 3;
        HttpLauncher.execute(request);
    }

    /**
     * The broadcast carries no extras; the upgrade details are saved through
     * UpgradeManager.saveVersion right after it is sent. The response's cycleDay arrives here as
     * hour.
     */
    private void notifyUpgrade(int isUpgrade, String appVersion, int hour, String url, String message, String appVersionName) {
        Intent intent = new Intent(AppConstants.RECEIVER_APP_UPGRADE_ACTION);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);

        AppVersionBean app = new AppVersionBean(isUpgrade, hour, url, message, appVersion, appVersionName);
        UpgradeManager.getInstance().saveVersion(app);
    }

    /**
     * 数据本底升级检测
     */
    //1 dataBase.json
    private void updateDataBase(float versionValue) {
        // Strictly-less test. Example: stored 3.0 and server 3.5 starts a fetch, while server 3.0
        // does nothing. After a reset the stored -1 makes any server version above -1 start a
        // fetch.
        String key = buildAssetKey("dataBase.json", "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            ConfigDataLoader.getInstance().fetchConfig();
        }
    }

    //2 extraData.json
    private void updateExtraData(float versionValue) {
        // Same strictly-less rule as the other checks; the fetch itself runs in ExtraDataManager.
        String key = buildAssetKey("extraData.json", "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            ExtraDataManager.getInstance().fetchExtraData();
        }
    }

    //3 SkillWords
    private void updateSkillWords(float versionValue) {
        // Same strictly-less rule as the other checks, with the request made by SkillWordsCache.
        String key = buildAssetKey("skillWord.json", "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            SkillWordsCache.getInstance().requestSkillWords();
        }
    }

    //4 position.json
    private void updatePosition(float versionValue, String positionCityCode) {
        String key = buildAssetKey("position.json", "float");
        String codeKey = buildAssetKey("position.json", "code");
        // Example: stored version 2.0 with code "" and a server reply of 2.0 with code "101" still
        // downloads, because the codes differ.
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue || !LText.equal(sp.getString(codeKey, ""), positionCityCode);
        if (needUpdate) {
            CityPositionDownloader.getInstance().downloadCityPosition();
        }
    }

    //7 距离筛选
    private void updateDistance(float versionValue) {
        // Same strictly-less rule as the other checks; the download runs in DistanceDownloader.
        String key = buildAssetKey("distance.json", "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            DistanceDownloader.getInstance().downloadDistance();
        }
    }

    //8 商圈
    private void updateBusinessDistrict(float versionValue, ROLE role) {
        // Same strictly-less rule as the other checks, applied to the stored version of this
        // role's file.
        String key = buildAssetKey(getBusinessDistrictFile(role), "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            BusinessDistrictDownloader.getInstance().downloadBusinessDistrict(role);
        }
    }

    //9 地铁
    private void updateSubway(float versionValue) {
        // Same strictly-less rule as the other checks; the request is made by SubwayCache.
        String key = buildAssetKey("subway.json", "float");
        boolean needUpdate = sp.getFloat(key, -1f) < versionValue;
        if (needUpdate) {
            SubwayCache.getInstance().requestSubway();
        }
    }

    //1 dataBase.json
    private void loadDataBase(String jsonStr) {
        // The flag is cleared whether or not parseDataBase saved anything, so a failed parse is
        // not retried from the asset until the next reset. The server check can still fetch newer
        // data.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            parseDataBase(jsonObject);
            String key = buildAssetKey("dataBase.json", "boolean");
            sp.putBoolean(key, false);
        }
    }

    //2 extraData.json
    public void loadExtraData(String jsonStr) {
        // Like loadDataBase, this clears the flag regardless of the parse result; it goes through
        // SP.get() rather than the sp field.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            parseExtraData(jsonObject);
            String key = buildAssetKey("extraData.json", "boolean");
            SP.get().putBoolean(key, false);
        }
    }

    /**
     * Turns the extraData object into one ExtraDataBean per key of its dataValue, hands the list
     * to resetTable, and stores the new version only when that succeeds. It returns false for null
     * input, a version that is not newer, an empty dataValue, or a dataValue that does not parse
     * to an object with keys.
     */
    public boolean parseExtraData(JSONObject jsonObject) {
        boolean isSuccess = false;
        if (jsonObject != null) {
            String dataValue = jsonObject.optString("dataValue");
            String key = buildAssetKey("extraData.json", "float");
            // optDouble gives NaN when dataVersion is missing, and NaN > x is always false, so
            // data without a version is never applied.
            float newVersion = (float) jsonObject.optDouble("dataVersion");
            float localVersion = SP.get().getFloat(key, -1.0f);
            if (newVersion > localVersion && !LText.empty(dataValue)) {// 云端数据比本地新
                // dataValue holds JSON text as a string, so it is parsed a second time to reach
                // the individual keys.
                JSONObject values = parseJsonObject(dataValue);
                if (values != null && values.length() > 0) {
                    Iterator<String> it = values.keys();
                    List<ExtraDataBean> beanList = new ArrayList<>(values.length());
                    while (it.hasNext()) {
                        String ext = it.next();
                        ExtraDataBean bean = new ExtraDataBean();
                        bean.extKey = ext;
                        Object obj = values.opt(ext);
                        if (obj instanceof JSONArray) {
                            JSONArray value = (JSONArray) obj;
                            // Example: ["a","b"] prints as ["a","b"]; dropping the outer brackets
                            // and every quote stores a,b, the comma form getLurkeyWords splits.
                            // Arrays of numbers or objects, and empty arrays, keep their JSON
                            // text, such as [1,2]. Quotes inside the strings themselves are
                            // removed too.
                            boolean isStringArray = value.length() > 0 && value.opt(0) instanceof String;
                            String tmp = value.toString();
                            if (isStringArray) {
                                bean.extValue = tmp.substring(1, tmp.length() - 1).replace("\"", "");
                            } else {
                                bean.extValue = tmp;
                            }
                        } else {
                            // Scalars are stored as their text, and nested objects as JSON text,
                            // which getHobbyWords and getMesNumToPrompt parse again.
                            bean.extValue = obj + "";
                        }
                        beanList.add(bean);
                    }
                    isSuccess = resetTable(beanList, null);
                    if (isSuccess) {
                        SP.get().putFloat(key, newVersion);
                    }
                }
            }
        }
        return isSuccess;
    }

    // 7 距离筛选
    private void loadDistance(String jsonStr) {
        // The flag is cleared even when parseDistance saved nothing.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            parseDistance(jsonObject);
            String key = buildAssetKey("distance.json", "boolean");
            sp.putBoolean(key, false);
        }
    }

    //解析距离数据
    private boolean parseDistance(JSONObject json) {
        // An import needs a strictly newer dataVersion and a non-empty distanceFilter array. The
        // rows go under parent 13, the id getDistanceByCode queries.
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey("distance.json", "float");
            float newVersion = (float) json.optDouble("dataVersion");
            float saveVersion = sp.getFloat(key, -1f);
            JSONArray array = json.optJSONArray("distanceFilter");
            boolean needUpdate = newVersion > saveVersion && array != null && array.length() > 0;
            if (needUpdate) {
                // The version is written only after saveLevels reports success, so a failed save
                // is retried by the next input with a higher version.
                result = saveLevels(array, 13L);
                if (result) {
                    sp.putFloat(key, newVersion);
                }
            }
        }
        return result;
    }

    // 8 商圈
    private void loadBusinessDistrict(String jsonStr, ROLE role) {
        // The per-role flag is cleared regardless of whether parseBusinessDistrict saved anything.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            parseBusinessDistrict(jsonObject, role);
            String key = buildAssetKey(getBusinessDistrictFile(role), "boolean");
            sp.putBoolean(key, false);
        }
    }

    //解析商圈数据
    private boolean parseBusinessDistrict(JSONObject json, ROLE role) {
        // The rows go under getRootId(role), the same parent getCityByCode queries for the current
        // user's role. A missing dataVersion gives NaN and is never applied.
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey(getBusinessDistrictFile(role), "float");
            float newVersion = (float) json.optDouble("dataVersion");
            float saveVersion = sp.getFloat(key, -1f);
            JSONArray array = json.optJSONArray("businessDistrict");
            boolean needUpdate = newVersion > saveVersion && array != null && array.length() > 0;
            if (needUpdate) {
                result = saveLevels(array, getRootId(role));
                if (result) {
                    sp.putFloat(key, newVersion);
                }
            }
        }
        return result;
    }

    //9 地铁
    private void loadSubway(String jsonStr) {
        // The subway flag is cleared regardless of the parse result.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            parseSubway(jsonObject);
            String key = buildAssetKey("subway.json", "boolean");
            sp.putBoolean(key, false);
        }
    }

    /**
     * Subway levels are stored under root id 12, the parent getSubwayByCode queries with.
     */
    private boolean parseSubway(JSONObject json) {
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey("subway.json", "float");
            float newVersion = (float) json.optDouble("dataVersion");
            float saveVersion = sp.getFloat(key, -1f);
            JSONArray array = json.optJSONArray("subway");
            // A missing dataVersion yields NaN, which is never greater than the stored version,
            // and an empty subway array is also skipped.
            boolean needUpdate = newVersion > saveVersion && array != null && array.length() > 0;
            if (needUpdate) {
                result = saveLevels(array, 12L);
                if (result) {
                    sp.putFloat(key, newVersion);
                }
            }
        }
        return result;
    }

    //3 SkillWords
    private void loadSkillWords(String jsonStr) {
        // Unlike the loaders above, the flag is cleared only when the parse succeeds. A failed or
        // not-newer skill-word asset is therefore read again on the next run of loadAllData.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            if (parseSkillWords(jsonObject)) {
                String key = buildAssetKey("skillWord.json", "boolean");
                sp.putBoolean(key, false);
            }
        }
    }

    //4 position.json
    private void loadPosition(String jsonStr) {
        // The flag is cleared only on success, as in loadSkillWords, so a position asset that is
        // not applied is read again next time.
        if (!LText.empty(jsonStr)) {
            JSONObject jsonObject = parseJsonObject(jsonStr);
            if (parsePosition(jsonObject)) {
                String key = buildAssetKey("position.json", "boolean");
                sp.putBoolean(key, false);
            }
        }
    }

    //解析数据字典
    private boolean parseDataBase(JSONObject json) {
        // Saves each dictionary array under its own parent id, which the getters later read back:
        // scale 2, hotCity 3, city 5, degree 6, experience 7, industry 8, industryConfig2 10,
        // bossFilterConfig 4, geekFilterConfig 9, schoolSearch 15 and internPosition 16.
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey("dataBase.json", "float");
            float newVersion = (float) json.optDouble("dataVersion");
            float saveVersion = sp.getFloat(key, -1f);
            boolean needUpdate = newVersion > saveVersion;
            if (needUpdate) {
                JSONArray scaleArray = json.optJSONArray("scale");
                result = saveLevels(scaleArray, 2L);

                //存储热门城市
                JSONArray hotArray = json.optJSONArray("hotCity");
                // The non-short-circuit & keeps saving the later arrays after an earlier failure.
                // The version is stored only if every save succeeded, so a single failure leaves
                // the whole file marked as not applied.
                result = result & saveLevels(hotArray, 3L);

                JSONArray cityArray = json.optJSONArray("city");
                result = result & saveLevelsWithDepth(cityArray, 5L, true);

                JSONArray degreeArray = json.optJSONArray("degree");
                result = result & saveLevels(degreeArray, 6L);

                JSONArray experienceArray = json.optJSONArray("experience");
                result = result & saveLevels(experienceArray, 7L);

                JSONArray industryArray = json.optJSONArray("industry");
                result = result & saveLevels(industryArray, 8L);

                JSONArray industryConfig2Array = json.optJSONArray("industryConfig2");
                result = result & saveLevels(industryConfig2Array, 10L);

                JSONArray bossFilterConfigArray = json.optJSONArray("bossFilterConfig");
                result = result & saveFilters(bossFilterConfigArray, 4L);

                JSONArray geekFilterConfigArray = json.optJSONArray("geekFilterConfig");
                result = result & saveFilters(geekFilterConfigArray, 9L);

                JSONArray schoolSearchArray = json.optJSONArray("schoolSearch");
                result = result & saveLevels(schoolSearchArray, 15L);

                JSONArray internPositionArray = json.optJSONArray("internPosition");
                result = result & saveLevels(internPositionArray, 16L);
                if (result) {
                    sp.putFloat(key, newVersion);
                }
            }
        }
        return result;
    }

    //解析技能词
    private boolean parseSkillWords(JSONObject json) {
        // The version is written only when both the work-category and the position-category tables
        // were reset successfully.
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey("skillWord.json", "float");
            float newVersion = (float) json.optDouble("dataVersion");
            float saveVersion = sp.getFloat(key, -1f);
            boolean needUpdate = newVersion > saveVersion;
            if (needUpdate) {
                JSONObject workObject = json.optJSONObject("workCategorywords");
                result = parseWorkCategory(workObject);

                //position分类
                JSONObject positionObject = json.optJSONObject("positionWordsCategory");
                result = result & parsePositionCategory(positionObject);

                if (result) {
                    sp.putFloat(key, newVersion);
                }
            }
        }
        return result;
    }

    //解析职位数据
    private boolean parsePosition(JSONObject json) {
        // Reads positionVersion rather than dataVersion, and reapplies the data whenever cityCode
        // differs from the stored code. The version and the code are stored together, and only on
        // success.
        boolean result = false;
        if (json != null) {
            String key = buildAssetKey("position.json", "float");
            float newVersion = (float) json.optDouble("positionVersion");
            float saveVersion = sp.getFloat(key, -1f);

            String newCode = json.optString("cityCode");
            String codeKey = buildAssetKey("position.json", "code");
            String saveCode = sp.getString(codeKey, "");

            boolean needUpdate = newVersion > saveVersion || !LText.equal(newCode, saveCode);
            if (needUpdate) {
                JSONArray positionArray = json.optJSONArray("position");
                result = saveLevelsWithDepth(positionArray, 1L, true);
                if (result) {
                    sp.putFloat(key, newVersion);
                    sp.putString(codeKey, newCode);
                }
            }
        }
        return result;
    }

    //解析技能词
    private boolean parseWorkCategory(JSONObject json) {
        // Example: {"12":["a","","b"]} becomes a bean with id 12 and words "a,b". Later empty
        // words are skipped, but the first word is taken as is, so ["","b"] gives ",b". Keys with
        // a missing or empty array are skipped. A key that does not parse as a long throws
        // NumberFormatException out of this method.
        boolean result = false;
        if (json != null && json.length() > 0) {
            Iterator<String> it = json.keys();
            List<WorkCategorywordsBean> beanList = new ArrayList<>(json.length());
            while (it.hasNext()) {
                String key = it.next();
                JSONArray value = json.optJSONArray(key);
                if (value != null && value.length() > 0) {
                    WorkCategorywordsBean bean = new WorkCategorywordsBean();
                    //分类是id，业务关联性，WorkCategorywordsBean.id请定义为long
                    bean.id = Long.parseLong(key);

                    //用String拼接
                    int length = value.length();
                    StringBuilder sb = new StringBuilder(value.optString(0));
                    for (int i = 1; i < length; i++) {
                        String word = value.optString(i);
                        if (!TextUtils.isEmpty(word)) {
                            sb.append(",");
                            sb.append(word);
                        }
                    }
                    bean.words = sb.toString();
                    beanList.add(bean);
                }
            }
            result = resetTable(beanList, null);
        }
        return result;
    }

    /**
     * Each key becomes a positionId and its value a categoryId; for example {"100":7} gives 100
     * and 7. optLong yields 0 for a value that is not numeric.
     */
    private boolean parsePositionCategory(JSONObject json) {
        boolean result = false;
        if (json != null && json.length() > 0) {
            Iterator<String> it = json.keys();
            List<PositionWordsCategoryBean> beanList = new ArrayList<>(json.length());
            while (it.hasNext()) {
                String key = it.next();
                PositionWordsCategoryBean bean = new PositionWordsCategoryBean();
                bean.positionId = LText.getLong(key);
                bean.categoryId = json.optLong(key);
                beanList.add(bean);
            }
            result = resetTable(beanList, null);
        }
        return result;
    }

    //读取资源文件
    private String readAsset(String fileName) {
        // null stands for nothing to import: the file was already imported since the last reset,
        // or it is empty or unreadable.
        if (!isAssetEnabled(fileName)) {
            return null;
        }
        String json = readAssetFile(fileName);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return json;
    }

    /**
     * Defaults to true, so a file with no recorded flag is imported.
     */
    private boolean isAssetEnabled(String fileName) {
        String key = buildAssetKey(fileName, "boolean");
        return sp.getBoolean(key, true);
    }

    /**
     * Lines are concatenated with their line breaks dropped, which JSON does not need between
     * tokens. Any error is printed and swallowed: a failure to open yields null, and a failure
     * mid-read yields whatever was read so far.
     */
    private String readAssetFile(final String fileStr) {
        AssetManager am = context.getAssets();
        InputStream fis;
        StringBuffer sb = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = am.open(fileStr);
            // available() only sizes the initial buffer; the loop below still reads to the end of
            // the stream.
            sb = new StringBuffer(fis.available());

            String textLine;
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            while ((textLine = br.readLine()) != null) {
                sb.append(textLine);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception ex) {
            } finally {
                try {
                    if (isr != null) {
                        isr.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
        return sb == null ? null : sb.toString();
    }

    //public start
    public List<LevelBean> getDegreeLevels() {
        // Reads the rows under parent 6, filled from the degree array. The order of sources
        // follows dataMode, and the second source is used only when the first returns empty.
        List<LevelBean> degreeList = new ArrayList<>();
        if (dataMode == 1) {
            degreeList = DegreeCache.getInstance().getDegrees();
            if (LList.isEmpty(degreeList)) {
                degreeList = queryChildren(LevelBean.class, 6L);
            }
        } else {
            degreeList = queryChildren(LevelBean.class, 6L);
            if (LList.isEmpty(degreeList)) {
                degreeList = DegreeCache.getInstance().getDegrees();
            }
        }
        return degreeList;
    }

    public List<LevelBean> getPartTimeLevels() {
        // Builds a two-level list from the three-level position tree. Each second-level node that
        // has at least one child with positionType 2 or 3 becomes a copy holding copies of just
        // those children. Example: a node with children of types 1, 2 and 3 yields one entry with
        // two children, and the top level is dropped.
        List<LevelBean> partTimeLevels = new ArrayList<>();
        if (partTimeRef != null) {
            partTimeLevels = partTimeRef.get();
            if (LList.getCount(partTimeLevels) > 0) {
                return partTimeLevels;
            }
            if (partTimeLevels == null) {
                partTimeLevels = new ArrayList<>();
            }
        }
        List<LevelBean> levels = getPositionLevels();
        // With no positions available, the empty list is returned without being memoised.
        if (LList.getCount(levels) == 0) {
            return partTimeLevels;
        }
        for (LevelBean level : levels) {
            if (level == null || LList.getCount(level.subLevelModeList) == 0) {
                continue;
            }
            for (LevelBean subLevel : level.subLevelModeList) {
                if (subLevel == null || LList.getCount(subLevel.subLevelModeList) == 0) {
                    continue;
                }
                // parent is created only at the first matching child, so nodes without one are
                // left out of the result.
                LevelBean parent = null;
                for (LevelBean jobBean : subLevel.subLevelModeList) {
                    if (jobBean == null) {
                        continue;
                    }
                    if (jobBean.positionType == 2 || jobBean.positionType == 3) {
                        if (parent == null) {
                            parent = new LevelBean(subLevel.code, subLevel.name);
                            partTimeLevels.add(parent);
                        }
                        if (parent.subLevelModeList == null) {
                            parent.subLevelModeList = new ArrayList<>();
                        }
                        LevelBean child = new LevelBean(jobBean.code, jobBean.name);
                        child.mark = jobBean.mark;
                        child.positionType = jobBean.positionType;
                        parent.subLevelModeList.add(child);
                    }
                }
            }
        }
        if (LList.getCount(partTimeLevels) > 0) {
            partTimeRef = new SoftReference<>(partTimeLevels);
        } else {
            TLog.verbose("VersionAndDatasCommon", "position-part-time list is empty");
        }
        return partTimeLevels;
    }

    public List<LevelBean> getPositionLevels() {
        // A cached non-empty list is returned as is; otherwise the rows under parent 1 or
        // PositionCache are used, in dataMode order.
        List<LevelBean> positionList = new ArrayList<>();
        if (positionListRef != null) {
            positionList = positionListRef.get();
            if (LList.getCount(positionList) > 0) {
                return positionList;
            }
        }
        if (LList.getCount(positionList) == 0) {
            if (dataMode == 1) {
                positionList = PositionCache.init().loadCache();
                if (LList.isEmpty(positionList)) {
                    positionList = queryChildrenThreeTier(LevelBean.class, 1L);
                }
            } else {
                positionList = queryChildrenThreeTier(LevelBean.class, 1L);
                if (LList.isEmpty(positionList)) {
                    positionList = PositionCache.init().loadCache();
                }
            }
            if (LList.getCount(positionList) > 0) {
                positionListRef = new SoftReference<>(positionList);
            } else {
                L.e("VersionAndDatasCommon", "position list is empty");
            }
        }
        return positionList;
    }

    public List<LevelBean> getInternPositions() {
        // Same lookup pattern as getPositionLevels, with parent 16 and InternalPositionCache as
        // the two sources.
        List<LevelBean> positionList = null;
        if (internPositionRef != null) {
            positionList = internPositionRef.get();
            if (LList.getCount(positionList) > 0) {
                return positionList;
            }
        }
        if (LList.getCount(positionList) == 0) {
            if (dataMode == 1) {
                positionList = InternalPositionCache.init().loadCache();
                if (LList.isEmpty(positionList)) {
                    positionList = queryChildrenThreeTier(LevelBean.class, 16L);
                }
            } else {
                positionList = queryChildrenThreeTier(LevelBean.class, 16L);
                if (LList.isEmpty(positionList)) {
                    positionList = InternalPositionCache.init().loadCache();
                }
            }
            if (LList.getCount(positionList) > 0) {
                internPositionRef = new SoftReference<>(positionList);
            } else {
                L.e("VersionAndDatasCommon", "intern position list is empty");
            }
        }

        return positionList;
    }

    public List<LevelBean> getCityLevels() {
        // Reads the city tree saved under parent 5, in dataMode order, when the memo is empty or
        // cleared.
        List<LevelBean> cityList = null;
        if (cityListRef != null) {
            cityList = cityListRef.get();
        }

        if (LList.getCount(cityList) == 0) {
            if (dataMode == 1) {
                cityList = CityCache.getInstance().getCities();
                if (LList.isEmpty(cityList)) {
                    cityList = queryChildrenThreeTier(LevelBean.class, 5L);
                }
            } else {
                cityList = queryChildrenThreeTier(LevelBean.class, 5L);
                if (LList.isEmpty(cityList)) {
                    cityList = CityCache.getInstance().getCities();
                }
            }
        }
        if (LList.getCount(cityList) > 0) {
            cityListRef = new SoftReference<>(cityList);
        } else {
            L.e("VersionAndDatasCommon", "cityList is empty");
        }
        return cityList;
    }

    public List<LevelBean> getCityLevelsByParent() {
        // The database path selects only rows whose parentId is 5, the root the city array is
        // saved under.
        List<LevelBean> provinceList = new ArrayList<>();
        if (dataMode == 1) {
            provinceList = CityCache.getInstance().getProvinces();
            if (LList.isEmpty(provinceList)) {
                provinceList = queryWhere(LevelBean.class, "parentId = ?", new Object[]{5L});
            }
        } else {
            provinceList = queryWhere(LevelBean.class, "parentId = ?", new Object[]{5L});
            if (LList.isEmpty(provinceList)) {
                provinceList = CityCache.getInstance().getProvinces();
            }
        }
        return provinceList;
    }

    public List<LevelBean> getChildCities(long parentId) {
        // The database is always tried first here, regardless of dataMode, and CityCache only when
        // it returns nothing.
        List<LevelBean> cusCityList = new ArrayList<>();
        cusCityList = queryWhere(LevelBean.class, "parentId = ?", new Object[]{parentId});
        if (LList.isEmpty(cusCityList)) {
            cusCityList = CityCache.getInstance().getCitiesOfProvince(parentId);
        }
        return cusCityList;
    }

    /**
     * Database only; findCityLevelMap uses it for the district layer.
     */
    public List<LevelBean> getChildCitiesFromDb(long parentId) {
        return queryWhere(LevelBean.class, "parentId = ?", new Object[]{parentId});
    }

    public Map<Integer, LevelBean> getCityLevelMap(String province, String city, String district) {
        // CityCache.findPathByNames is consulted only when findCityLevelMap returns an empty map,
        // which happens when no province matched.
        Map<Integer, LevelBean> tempMapLevelBean = new HashMap<>();
        tempMapLevelBean = findCityLevelMap(province, city, district);
        if (MapUtils.isEmpty(tempMapLevelBean)) {
            // 使用本地数据
            tempMapLevelBean = CityCache.getInstance().findPathByNames(province, city, district);
        }
        return tempMapLevelBean;
    }

    /*根据省市区名称模糊匹配看是否命中*/
    public Map<Integer, LevelBean> findCityLevelMap(String province, String city, String district) {
        Map<Integer, LevelBean> map = new HashMap<>();
        //layer 0
        List<LevelBean> levels = getCityLevelsByParent();
        if (levels == null) {
            return map;
        }
        LevelBean provinceLevel = null;
        Iterator<LevelBean> it = levels.iterator();
        while (it.hasNext()) {
            LevelBean level = it.next();
            if (province != null && province.contains(level.name)) {
                provinceLevel = level;
                break;
            }
        }
        // A layer that did not match gets no entry, so an unmatched province leaves the map empty
        // and getCityLevelMap tries the cloud cache.
        if (provinceLevel == null) {
            return map;
        }
        map.put(0, provinceLevel);

        //layer 1
        List<LevelBean> levels1 = getChildCities(provinceLevel.entityId);
        if (levels1 == null) {
            return map;
        }
        LevelBean cityLevel = null;
        it = levels1.iterator();
        while (it.hasNext()) {
            LevelBean level = it.next();
            if (city != null && city.contains(level.name)) {
                cityLevel = level;
                break;
            }
        }
        if (cityLevel == null) {
            return map;
        }
        map.put(1, cityLevel);

        //layer 2
        List<LevelBean> levels2 = getChildCitiesFromDb(cityLevel.entityId);
        if (levels2 == null) {
            return map;
        }
        LevelBean districtLevel = null;
        it = levels2.iterator();
        while (it.hasNext()) {
            LevelBean level = it.next();
            if (district != null && district.contains(level.name)) {
                districtLevel = level;
                break;
            }
        }
        if (districtLevel != null) {
            map.put(2, districtLevel);
        }
        return map;
    }


    /**
     * 增加推荐数据
     */
    public List<LevelBean> getProvincesWithRecommend() {
        // Selects CityCache or the database in dataMode order; either source's list starts with
        // the recommend entry.
        List<LevelBean> provinceList = new ArrayList<>();
        if (dataMode == 1) {
            provinceList = CityCache.getInstance().getProvincesWithRecommend();
            if (LList.isEmpty(provinceList)) {
                provinceList = queryProvincesWithRecommend();
            }
        } else {
            provinceList = queryProvincesWithRecommend();
            if (LList.isEmpty(provinceList)) {
                provinceList = CityCache.getInstance().getProvincesWithRecommend();
            }
        }
        return provinceList;
    }

    /**
     * Prepends an entry that has only a fixed name and the hot-city list as children, so index 0
     * is never a real province. The list returned by queryChildren is changed in place.
     */
    public List<LevelBean> queryProvincesWithRecommend() {
        List<LevelBean> provinceList = queryChildren(LevelBean.class, 5L);
        List<LevelBean> hotCityList = getHotCities();
        LevelBean recomend = new LevelBean();
        recomend.name = "推荐";
        recomend.subLevelModeList = hotCityList;
        provinceList.add(0, recomend);
        return provinceList;
    }

    public List<LevelBean> getSubLevels(long code) {
        // Same lookup as getChildCities, but the source order follows dataMode.
        List<LevelBean> cusCityList = new ArrayList<>();
        if (dataMode == 1) {
            cusCityList = CityCache.getInstance().getCitiesOfProvince(code);
            if (LList.isEmpty(cusCityList)) {
                cusCityList = queryWhere(LevelBean.class, "parentId=?", new Object[]{code});
            }
        } else {
            cusCityList = queryWhere(LevelBean.class, "parentId=?", new Object[]{code});
            if (LList.isEmpty(cusCityList)) {
                cusCityList = CityCache.getInstance().getCitiesOfProvince(code);
            }
        }
        return cusCityList;
    }

    public List<LevelBean> getHotCities() {
        // Reads the rows under parent 3, filled from the hotCity array, with CityCache as the
        // other source.
        List<LevelBean> hotCityList = new ArrayList<>();
        if (dataMode == 1) {
            hotCityList = CityCache.getInstance().getHotCities();
            if (LList.isEmpty(hotCityList)) {
                hotCityList = queryChildren(LevelBean.class, 3L);
            }
        } else {
            hotCityList = queryChildren(LevelBean.class, 3L);
            if (LList.isEmpty(hotCityList)) {
                hotCityList = CityCache.getInstance().getHotCities();
            }
        }
        return hotCityList;
    }

    public List<LevelBean> getSalaryLevels() {
        // Reads the rows under parent 7, which parseDataBase fills from the experience array;
        // ExperienceCache is the cloud-side source.
        List<LevelBean> salaryList = new ArrayList<>();
        if (dataMode == 1) {
            salaryList = ExperienceCache.getInstance().getExperiences();
            if (LList.isEmpty(salaryList)) {
                salaryList = queryChildren(LevelBean.class, 7L);
            }
        } else {
            salaryList = queryChildren(LevelBean.class, 7L);
            if (LList.isEmpty(salaryList)) {
                salaryList = ExperienceCache.getInstance().getExperiences();
            }
        }
        return salaryList;
    }

    //根据学校类型筛选出实体化的对象列表
    public List<FilterBean> getFilterLevels() {
        // Reads the rows under parent 15, filled from schoolSearch, and copies each row's code and
        // name into a FilterBean. An empty source gives an empty list.
        List<LevelBean> filterData = new ArrayList<>();
        if (dataMode == 1) {
            filterData = SchoolLevelCache.init().loadCache();
            if (LList.isEmpty(filterData)) {
                filterData = queryChildren(LevelBean.class, 15L);
            }
        } else {
            filterData = queryChildren(LevelBean.class, 15L);
            if (LList.isEmpty(filterData)) {
                filterData = SchoolLevelCache.init().loadCache();
            }
        }
        List<FilterBean> filterBeanList = new ArrayList<>();
        if (!LList.isEmpty(filterData)) {
            for (LevelBean levelBean : filterData) {
                filterBeanList.add(new FilterBean(levelBean.code, levelBean.name));
            }
        }
        return filterBeanList;
    }

    //根据地区数据
    public LevelBean getCityByCode(long code) {
        // Outside mode 1, DistrictCache is never consulted. The database row is looked up by code
        // under getRootId for the current role, the parent parseBusinessDistrict saves under.
        LevelBean cityLevel = null;
        if (dataMode == 1) {
            cityLevel = DistrictCache.getInstance().findDistrict(code, getRoleCode(UserManager.getUserRole()));

            if (cityLevel == null) {
                cityLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{getRootId(UserManager.getUserRole()), code}), 0);
            }
        } else {
            cityLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{getRootId(UserManager.getUserRole()), code}), 0);
        }
        return cityLevel;
    }

    //根据code获取地铁数据
    public LevelBean getSubwayByCode(long code) {
        // As with getCityByCode, only mode 1 tries the cache first; otherwise only the database is
        // queried.
        LevelBean subwayLevel = null;
        if (dataMode == 1) {
            subwayLevel = SubwayDataCache.init().findSubwayByCode(code);

            if (subwayLevel == null) {
                subwayLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{12L, code}), 0);
            }
        } else {
            subwayLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{12L, code}), 0);
        }
        return subwayLevel;
    }

    //根据距离id获取对应距离
    public LevelBean getDistanceByCode(long code) {
        // Looks up rows under parent 13, where parseDistance stores them; DistanceCache is tried
        // only in mode 1.
        LevelBean distanceLevel = null;
        if (dataMode == 1) {
            distanceLevel = DistanceCache.getInstance().findDistance(code);
            if (distanceLevel == null) {
                distanceLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{13L, code}), 0);
            }
        } else {
            distanceLevel = LList.getElement(queryWhereCascade(LevelBean.class, "parentId=? and code=?", new Object[]{13L, code}), 0);
        }
        return distanceLevel;
    }

    public List<LevelBean> getExperienceLevels() {
        // Reads the rows under parent 2, which parseDataBase fills from the scale array, with
        // ScaleCache as the cloud-side source.
        List<LevelBean> experiences = new ArrayList<>();
        if (dataMode == 1) {
            experiences = ScaleCache.init().loadCache();
            if (LList.isEmpty(experiences)) {
                experiences = queryChildren(LevelBean.class, 2L);
            }
        } else {
            experiences = queryChildren(LevelBean.class, 2L);
            if (LList.isEmpty(experiences)) {
                experiences = ScaleCache.init().loadCache();
            }
        }
        return experiences;
    }

    public List<LevelBean> getIndustryConfig2List() {
        // Uses the cascade query under parent 10, filled from industryConfig2, and memoises only a
        // non-empty list.
        List<LevelBean> configList = new ArrayList<>();
        if (industryConfig2Ref != null) {
            configList = industryConfig2Ref.get();
        }

        if (configList == null || configList.size() == 0) {
            if (dataMode == 1) {
                configList = IndustryConfigCache.init().loadCache();
                if (LList.isEmpty(configList)) {
                    configList = queryChildrenCascade(LevelBean.class, 10L);
                }
            } else {
                configList = queryChildrenCascade(LevelBean.class, 10L);
                if (LList.isEmpty(configList)) {
                    configList = IndustryConfigCache.init().loadCache();
                }
            }
        }

        if (configList != null && configList.size() > 0) {
            industryConfig2Ref = new SoftReference<>(configList);
        } else {
            L.e("getIndustryConfig2List获取数据失败");
        }

        return configList;
    }

    /**
     * 职位在职状态列表
     */
    public List<LevelBean> getOnJobTypes() {
        // The codes appear in the order 0, 3, 2, 1, and parseLevelList keeps that order in the
        // list it returns.
        if (onJobTypes == null || onJobTypes.size() <= 0) {
            onJobTypes = new ArrayList<>();
            String onJobTyps = "{\"jobType\":[ " +
                    "{\"code\":0,\"name\":\"离职-随时到岗\"}," +
                    "{\"code\":3,\"name\":\"在职-月内到岗\"}," +
                    "{\"code\":2,\"name\":\"在职-考虑机会\"}," +
                    "{\"code\":1,\"name\":\"在职-暂不考虑\"}]}";
            parseLevelList(onJobTypes, onJobTyps, "jobType");
        }
        return onJobTypes;
    }

    /**
     * 学生在校/校招类型列表
     */
    public List<LevelBean> getSchoolJobTypes() {
        // Same construction as getOnJobTypes, with the same codes and the same order.
        if (schoolJobTypes == null || schoolJobTypes.size() <= 0) {
            schoolJobTypes = new ArrayList<>();
            String onJobTyps = "{\"jobType\":[ " +
                    "{\"code\":0,\"name\":\"离校-随时到岗\"}," +
                    "{\"code\":3,\"name\":\"在校-月内到岗\"}," +
                    "{\"code\":2,\"name\":\"在校-考虑机会\"}," +
                    "{\"code\":1,\"name\":\"在校-暂不考虑\"}]}";
            parseLevelList(schoolJobTypes, onJobTyps, "jobType");
        }
        return schoolJobTypes;
    }

    /**
     * Appends to the caller's list rather than replacing it. It returns silently on empty text,
     * unparsable JSON or a missing key, and skips array elements that are not objects.
     */
    public void parseLevelList(List<LevelBean> levels, String jsonStr, String key) {
        if (LText.empty(jsonStr)) {
            return;
        }
        JSONObject jo = parseJsonObject(jsonStr);
        if (jo == null) {
            return;
        }
        JSONArray jsonArray = jo.optJSONArray(key);
        if (jsonArray == null) {
            return;
        }
        int limit = jsonArray.length();
        for (int i = 0; i < limit; ++i) {
            JSONObject json = jsonArray.optJSONObject(i);
            if (json != null) {
                LevelBean level = parseLevel(json);
                levels.add(level);
            }
        }

    }

    /**
     * 猎客关键词表
     */
    public List<String> getLurkeyWords() {
        // Splits the comma-joined text that parseExtraData stores for string arrays. Arrays.asList
        // returns a fixed-size list, so callers cannot add or remove words from it.
        ExtraDataBean bean = null;
        if (dataMode == 1) {
            bean = ExtraDataCache.getInstance().findExtraData("BossLurekeyword");
            if (bean == null) {
                bean = queryById("BossLurekeyword", ExtraDataBean.class);
            }
        } else {
            bean = queryById("BossLurekeyword", ExtraDataBean.class);
            if (bean == null) {
                bean = ExtraDataCache.getInstance().findExtraData("BossLurekeyword");
            }
        }
        List<String> result = null;
        if (bean != null) {
            String[] words = bean.extValue.split(",");
            result = Arrays.asList(words);
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    public List<String> getHobbyWords() {
        // The labels value is object text holding hobby and character arrays; Gson turns the hobby
        // array's text into a List<String>. A missing entry, a parse failure or a missing array
        // gives a new empty list.
        ExtraDataBean bean = null;
        if (dataMode == 1) {
            bean = ExtraDataCache.getInstance().findExtraData("labels");
            if (bean == null) {
                bean = queryById("labels", ExtraDataBean.class);
            }
        } else {
            bean = queryById("labels", ExtraDataBean.class);
            if (bean == null) {
                bean = ExtraDataCache.getInstance().findExtraData("labels");
            }
        }

        if (bean != null) {
            try {
                JSONObject json = new JSONObject(bean.extValue);
                JSONArray array = json.optJSONArray("hobby");
                if (array != null) {
                    return GsonUtils.getGson().fromJson(array.toString(), new TypeToken<List<String>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }

    public List<String> getCharacterWords() {
        // Same lookup and conversion as getHobbyWords, reading the character array instead.
        ExtraDataBean bean = null;
        if (dataMode == 1) {
            bean = ExtraDataCache.getInstance().findExtraData("labels");
            if (bean == null) {
                bean = queryById("labels", ExtraDataBean.class);
            }
        } else {
            bean = queryById("labels", ExtraDataBean.class);
            if (bean == null) {
                bean = ExtraDataCache.getInstance().findExtraData("labels");
            }
        }

        if (bean != null) {
            try {
                JSONObject json = new JSONObject(bean.extValue);
                JSONArray array = json.optJSONArray("character");
                if (array != null) {
                    return GsonUtils.getGson().fromJson(array.toString(), new TypeToken<List<String>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }


    public List<LevelBean> getReportLevels() {
        // Every role other than BOSS gets the geek reports.
        if (UserManager.getUserRole() == ROLE.BOSS) {
            return getBossReports();
        } else {
            return getGeekReports();
        }
    }

    public List<LevelBean> getGeekReports() {
        // Parses the GeekReports extra data in dataMode order; an empty result from one source
        // sends the lookup to the other.
        List<LevelBean> result = new ArrayList<>();
        if (dataMode == 1) {
            result = ExtraDataCache.getInstance().getExtraLevels("GeekReports");
            if (LList.isEmpty(result)) {
                result = parseExtraLevels("GeekReports");
            }
        } else {
            result = parseExtraLevels("GeekReports");
            if (LList.isEmpty(result)) {
                result = ExtraDataCache.getInstance().getExtraLevels("GeekReports");
            }
        }
        return result;
    }

    private List<LevelBean> parseExtraLevels(String key) {
        // Converts the stored text of one extra-data key with the single-argument parseLevelList
        // overload. It never returns null; a missing entry or a null parse result gives an empty
        // list.
        List<LevelBean> result = null;
        ExtraDataBean extra = queryById(key, ExtraDataBean.class);
        if (extra != null) {
            ArrayList<LevelBean> list = parseLevelList(extra.extValue);
            if (list != null) {
                result = list;
            }
        }
        if (result == null) {
            result = new ArrayList<>(0);
        }
        return result;
    }

    public List<LevelBean> getBossReports() {
        // Same pattern as getGeekReports, using the BossReports key.
        List<LevelBean> result = new ArrayList<>();
        if (dataMode == 1) {
            result = ExtraDataCache.getInstance().getExtraLevels("BossReports");
            if (LList.isEmpty(result)) {
                result = parseExtraLevels("BossReports");
            }
        } else {
            result = parseExtraLevels("BossReports");
            if (LList.isEmpty(result)) {
                result = ExtraDataCache.getInstance().getExtraLevels("BossReports");
            }
        }
        return result;
    }

    public int getMesNumToPrompt() {
        // Example: a setting of {"mesNumToPrompt":25} yields 25, which is then memoised. A missing
        // entry, unparsable text or a value of 0 yields 40, so a configured 0 is replaced by the
        // default.
        if (mesNumToPrompt == 0) {
            ExtraDataBean retData = null;
            if (dataMode == 1) {
                retData = ExtraDataCache.getInstance().findExtraData("fastRepalySetting");
                if (retData == null) {
                    retData = queryById("fastRepalySetting", ExtraDataBean.class);
                }
            } else {
                retData = queryById("fastRepalySetting", ExtraDataBean.class);
                if (retData == null) {
                    retData = ExtraDataCache.getInstance().findExtraData("fastRepalySetting");
                }
            }
            if (retData != null && !LText.empty(retData.extValue)) {
                try {
                    JSONObject obj = new JSONObject(retData.extValue);
                    mesNumToPrompt = obj.optInt("mesNumToPrompt");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mesNumToPrompt == 0) {
            mesNumToPrompt = 40;
        }
        return mesNumToPrompt;
    }

    public int getTimesToPrompt() {
        // Same loading as getMesNumToPrompt, reading timesToPrompt from the same setting with a
        // default of 3.
        if (timesToPrompt == 0) {
            ExtraDataBean retData = null;
            if (dataMode == 1) {
                retData = ExtraDataCache.getInstance().findExtraData("fastRepalySetting");
                if (retData == null) {
                    retData = queryById("fastRepalySetting", ExtraDataBean.class);
                }
            } else {
                retData = queryById("fastRepalySetting", ExtraDataBean.class);
                if (retData == null) {
                    retData = ExtraDataCache.getInstance().findExtraData("fastRepalySetting");
                }
            }
            if (retData != null && !LText.empty(retData.extValue)) {
                try {
                    JSONObject obj = new JSONObject(retData.extValue);
                    timesToPrompt = obj.optInt("timesToPrompt");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (timesToPrompt == 0) {
            timesToPrompt = 3;
        }
        return timesToPrompt;
    }

    public int getWithdrawMin() {
        // Loads withdrawMin and withdrawMax together from extra data whose values are plain
        // integer text. Integer.parseInt throws NumberFormatException on anything else, and that
        // exception leaves this method.
        if (withdrawMin == -1) {
            ExtraDataBean data = null;
            if (dataMode == 1) {
                data = ExtraDataCache.getInstance().findExtraData("withdrawMin");
                if (data == null) {
                    data = queryById("withdrawMin", ExtraDataBean.class);
                }
            } else {
                data = queryById("withdrawMin", ExtraDataBean.class);
                if (data == null) {
                    data = ExtraDataCache.getInstance().findExtraData("withdrawMin");
                }
            }
            if (data != null) {
                withdrawMin = Integer.parseInt(data.extValue);
            }
            // The data variable is reused for the max lookup, with the same dataMode order.
            if (dataMode == 1) {
                data = ExtraDataCache.getInstance().findExtraData("withdrawMax");
                if (data == null) {
                    data = queryById("withdrawMax", ExtraDataBean.class);
                }
            } else {
                data = queryById("withdrawMax", ExtraDataBean.class);
                if (data == null) {
                    data = ExtraDataCache.getInstance().findExtraData("withdrawMax");
                }
            }
            if (data != null) {
                withdrawMax = Integer.parseInt(data.extValue);
            }
        }

        // Runs after the load attempt, so a missing minimum settles at 10000 and is not looked up
        // again.
        if (withdrawMin == -1) {
            withdrawMin = 10000;
        }
        return withdrawMin;
    }

    public int getWithdrawMax() {
        // Calls getWithdrawMin only to load the maximum as a side effect. Once getWithdrawMin has
        // run, withdrawMin is no longer -1, so this call does not reload and a missing maximum
        // settles at 1500000.
        if (withdrawMax == -1) {
            getWithdrawMin();
        }
        if (withdrawMax == -1) {
            withdrawMax = 1500000;
        }
        return withdrawMax;
    }

    public String getHotline() {
        // Returns null when neither source has a hotline entry.
        ExtraDataBean retData = null;
        if (dataMode == 1) {
            retData = ExtraDataCache.getInstance().findExtraData("hotline");
            if (retData == null) {
                retData = queryById("hotline", ExtraDataBean.class);
            }
        } else {
            retData = queryById("hotline", ExtraDataBean.class);
            if (retData == null) {
                retData = ExtraDataCache.getInstance().findExtraData("hotline");
            }
        }
        String telStr = null;
        if (retData != null) {
            telStr = retData.extValue;
        }
        return telStr;
    }

    public int getMaxJobCount() {
        // Not memoised. A missing entry or text that is not an integer gives 150.
        ExtraDataBean retData = null;
        if (dataMode == 1) {
            retData = ExtraDataCache.getInstance().findExtraData("maxJobCount");
            if (retData == null) {
                retData = queryById("maxJobCount", ExtraDataBean.class);
            }
        } else {
            retData = queryById("maxJobCount", ExtraDataBean.class);
            if (retData == null) {
                retData = ExtraDataCache.getInstance().findExtraData("maxJobCount");
            }
        }
        String maxCountStr = null;
        if (retData != null) {
            maxCountStr = retData.extValue;
        }
        if (!TextUtils.isEmpty(maxCountStr)) {
            try {
                return Integer.valueOf(maxCountStr);
            } catch (Exception e) {
                return 150;//每个BOSS的职位上限
            }
        }
        return 150;//每个BOSS的职位上限
    }

    public List<LevelBean> getCityGroups() {
        // The database path selects the rows whose parent is one of root 5's direct children, that
        // is the second tier, ordered by firstChar. The result is merged with the hot cities by
        // CityHelper.merge and memoised even if empty.
        List<LevelBean> levelList;
        if (cityGroupRef != null) {
            levelList = cityGroupRef.get();
            if (levelList != null && !levelList.isEmpty()) {
                return levelList;
            }
        }
        List<LevelBean> allCityList;
        if (dataMode == 1) {
            allCityList = CityCache.getInstance().getSortedCities();
            if (LList.isEmpty(allCityList)) {
                allCityList = queryWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});
            }
        } else {
            allCityList = queryWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});
            if (LList.isEmpty(allCityList)) {
                allCityList = CityCache.getInstance().getSortedCities();
            }
        }
        List<LevelBean> hotCityList = getHotCities();
        levelList = CityHelper.merge(allCityList, hotCityList);
        cityGroupRef = new SoftReference<>(levelList);
        return levelList;
    }

    public List<LevelBean> getCityGroupsFromChildren() {
        // Fills the same memo as getCityGroups, but takes the city rows by flattening the child
        // lists of getCityLevels.
        List<LevelBean> levelList;
        if (cityGroupRef != null) {
            levelList = cityGroupRef.get();
            if (levelList != null && !levelList.isEmpty()) {
                return levelList;
            }
        }

        List<LevelBean> allCityList = new ArrayList<>();
        List<LevelBean> provinceList = getCityLevels();
        if (provinceList != null) {
            for (LevelBean levelBean : provinceList) {
                List<LevelBean> cityList = levelBean.subLevelModeList;
                if (cityList == null || cityList.size() == 0) {
                    continue;
                }
                allCityList.addAll(cityList);
            }
        }

        List<LevelBean> hotCityList = getHotCities();
        levelList = CityHelper.merge(allCityList, hotCityList);
        cityGroupRef = new SoftReference<>(levelList);
        return levelList;
    }

    public List<LevelBean> getSortedCities() {
        // The list is sorted in place by firstChar whichever source it came from, then memoised.
        // Every element needs a non-null firstChar, or compareTo throws.
        List<LevelBean> levelList;
        if (sortedCityRef != null) {
            levelList = sortedCityRef.get();
            if (levelList != null && !levelList.isEmpty()) {
                return levelList;
            }
        }
        if (dataMode == 1) {
            levelList = CityCache.getInstance().getSortedCities();
            if (LList.isEmpty(levelList)) {
                levelList = queryWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});
            }
        } else {
            levelList = queryWhere(LevelBean.class, " parentId in (select id from LevelData where parentId = ?) order by firstChar", new Object[]{5L});
            if (LList.isEmpty(levelList)) {
                levelList = CityCache.getInstance().getSortedCities();
            }
        }
        Collections.sort(levelList, new Comparator<LevelBean>() {
            @Override
            public int compare(LevelBean o1, LevelBean o2) {
                return o1.firstChar.compareTo(o2.firstChar);
            }
        });
        sortedCityRef = new SoftReference<>(levelList);
        return levelList;
    }

    public String getCityCode(String cityNameWithoutCity) {
        // Returns null for empty input, "0" when nothing matches, and otherwise the code as text.
        // Example: "X" is compared as "X市" and queried as "X"; "X市" is queried with the suffix
        // trimmed to "X". In mode 1 a CityCache code is accepted unless it is empty or "0". The
        // name query over second-tier rows comes next, and the whole cascade under 5 is the last
        // resort.
        if (LText.empty(cityNameWithoutCity)) {
            return null;
        }

        String cityName = cityNameWithoutCity;
        String cityNameWithoutSuffix = cityNameWithoutCity;
        if (cityNameWithoutCity.endsWith("市")) {
            cityNameWithoutSuffix = cityNameWithoutCity.substring(0, cityNameWithoutCity.length() - "市".length());
        }
        if (!cityName.contains("市")) {
            cityName += "市";
        }
        String cityCode = "0";
        if (dataMode == 1) {
            cityCode = CityCache.getInstance().getCityCode(cityName);
            if (!TextUtils.isEmpty(cityCode) && !"0".equals(cityCode)) {
                return cityCode;
            }
            List<LevelBean> levelBeanList = queryWhere(LevelBean.class, "name like ? and parentId in (select id from LevelData where parentId = ?)", new Object[]{cityNameWithoutSuffix, 5L});
            cityCode = findCityCode(cityName, levelBeanList);
            if ("0".equals(cityCode)) {
                cityCode = findCityCode(cityName, this.<LevelBean>queryChildrenCascade(LevelBean.class, 5L));
            }
        } else {
            List<LevelBean> levelBeanList = queryWhere(LevelBean.class, "name like ? and parentId in (select id from LevelData where parentId = ?)", new Object[]{cityNameWithoutSuffix, 5L});
            cityCode = findCityCode(cityName, levelBeanList);
            if ("0".equals(cityCode)) {
                cityCode = findCityCode(cityName, this.<LevelBean>queryChildrenCascade(LevelBean.class, 5L));
            }
        }
        return cityCode;
    }

    public String findCityCode(String cityName, List<LevelBean> levelBeanList) {
        // Both sides get the suffix appended when it is missing, so "X" and "X市" compare equal.
        // The loop never stops early, so when several rows match, the last one's code wins.
        String cityCode = "0";
        if (levelBeanList != null && levelBeanList.size() > 0) {
            for (LevelBean levelBean : levelBeanList) {
                String tempCityName = levelBean.name;
                if (LText.empty(tempCityName)) {
                    continue;
                }
                if (!tempCityName.contains("市")) {
                    tempCityName += "市";
                }
                if (LText.equal(tempCityName, cityName)) {
                    cityCode = String.valueOf(levelBean.code);
                }
            }
        }
        return cityCode;
    }


    public List<FilterBean> getGeekFilters() {
        // Rows come from parent 9, filled from geekFilterConfig; if both sources are empty,
        // whatever the last one gave is returned unmemoised.
        List<FilterBean> filterbeanList = new ArrayList<>();
        if (geekFilterRef != null) {
            filterbeanList = geekFilterRef.get();
        }
        if (filterbeanList == null || filterbeanList.size() <= 0) {
            if (dataMode == 1) {
                filterbeanList = GeekFilterCache.getInstance().getGeekFilters();
                if (LList.isEmpty(filterbeanList)) {
                    filterbeanList = queryChildrenCascade(FilterBean.class, 9L);
                }
            } else {
                filterbeanList = queryChildrenCascade(FilterBean.class, 9L);
                if (LList.isEmpty(filterbeanList)) {
                    filterbeanList = GeekFilterCache.getInstance().getGeekFilters();
                }
            }
        }

        if (filterbeanList != null && !filterbeanList.isEmpty()) {
            geekFilterRef = new SoftReference<>(filterbeanList);
        } else {
            Log.e("VersionAndDatasCommon", "GeekFilterList is empty");
        }
        return filterbeanList;
    }

    public List<FilterBean> getBossFilters() {
        // Rows come from parent 4, filled from bossFilterConfig, with FilterCache as the
        // cloud-side source and the same memo rule as getGeekFilters.
        List<FilterBean> filterBeanList = null;
        if (bossFilterRef != null) {
            filterBeanList = bossFilterRef.get();
        }
        if (filterBeanList == null || filterBeanList.size() <= 0) {
            if (dataMode == 1) {
                filterBeanList = FilterCache.getInstance().getBossFilters();
                if (LList.isEmpty(filterBeanList)) {
                    filterBeanList = queryChildrenCascade(FilterBean.class, 4L);
                }
            } else {
                filterBeanList = queryChildrenCascade(FilterBean.class, 4L);
                if (LList.isEmpty(filterBeanList)) {
                    filterBeanList = FilterCache.getInstance().getBossFilters();
                }
            }
        }
        if (filterBeanList != null && !filterBeanList.isEmpty()) {
            bossFilterRef = new SoftReference<>(filterBeanList);
        } else {
            Log.e("VersionAndDatasCommon", "bossFilterList is empty");
        }
        return filterBeanList;
    }

    public void onDestroy() {

    }

}
