/*
 * Loads reference lists such as cities, degrees, industries, filters, positions, subway lines,
 * business districts and distance options into cache classes. The lists come from bundled JSON
 * assets, read by loadAll on a thread pool, and from network responses delivered through the
 * BasicDataListener callbacks. Each asset reader hands its file to a matching parse method. Every
 * parse method and callback reads a data version, asks VersionUtil for a status under a record
 * name such as "dataBase.json", saves only when that status is valid, and updates the record only
 * when the saves report success. Both paths write the same version records.
 */
package com.selrara.config;

import android.content.Context;

import com.selrara.cache.BaseDataCache;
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
import com.selrara.cache.WordsCategoryCache;
import com.selrara.network.BasicDataListener;
import net.bradelia.api.GetBusinessDistrictResponse;
import com.selrara.network.response.GetCityPositionResponse;
import com.selrara.network.response.GetConfigResponse;
import com.selrara.network.response.GetDataResponse;
import com.selrara.network.response.GetDistanceResponse;
import com.selrara.network.response.GetSkillWordsResponse;
import net.bradelia.api.GetSubwayResponse;
import com.mitera.bradelia.common.basedata.ExtraDataBean;
import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.bradelia.api.bean.CityBean;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.FilterConfigBean;
import net.bradelia.api.bean.IndustryConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no loaded data itself; everything it reads is written into the cache classes, and this
 * object keeps only the Context needed for assets.
 */
public class BaseDataLoader implements BasicDataListener {
    /**
     * Used only to open asset files in the read methods.
     */
    private Context context;

    public BaseDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Starts the eight asset readers in the background and returns false at once without waiting
     * for any of them, so the return value says nothing about whether loading succeeded. Because
     * the queue is handed to the executor already full and execute is never called, no thread
     * beyond the six core threads is created. At most six readers run at a time and the other two
     * wait in the queue.
     */
    public boolean loadAll() {
        // The capacity of eight matches the eight readers added below. ArrayBlockingQueue.add
        // throws IllegalStateException on a full queue, so adding a ninth reader needs a larger
        // capacity.
        BlockingQueue<Runnable> threadCount = new ArrayBlockingQueue<Runnable>(8);
        threadCount.add(this::readDataBase);
        threadCount.add(this::readExtraData);
        threadCount.add(this::readSkillWords);
        threadCount.add(this::readPosition);
        threadCount.add(this::readSubway);
        threadCount.add(this::readBusinessDistrict);
        threadCount.add(this::readBusinessDistrictForGeek);
        threadCount.add(this::readDistance);
        // the prestarted core threads drain the already filled queue
        ThreadPoolExecutor poll = new ThreadPoolExecutor(6, 8,
                10L, TimeUnit.SECONDS, threadCount);
        // Needed because threads are normally created by execute, and nothing is ever submitted
        // here; without it the queued readers would never run.
        poll.prestartAllCoreThreads();
        // Queued readers still run to completion after shutdown. Calling it lets the core threads
        // exit once the queue is empty instead of staying alive for good.
        poll.shutdown();
        return false;
    }

    /**
     * Each reader discards the boolean from its parse method. Whatever readAssetJson returns for a
     * missing asset reaches the parse method, and every parse method treats null as nothing to
     * load.
     */
    private void readDataBase() {
        JSONObject object = BaseDataUtils.readAssetJson("dataBase.json", context);
        parseDataBase(object);
    }

    private void readExtraData() {
        JSONObject object = BaseDataUtils.readAssetJson("extraData.json", context);
        parseExtraData(object);
    }

    private void readSkillWords() {
        JSONObject object = BaseDataUtils.readAssetJson("skillWord.json", context);
        parseSkillWords(object);
    }

    /**
     * position.json is versioned under the positionVersion key rather than dataVersion; see
     * parsePosition.
     */
    private void readPosition() {
        JSONObject object = BaseDataUtils.readAssetJson("position.json", context);
        parsePosition(object);
    }

    private void readSubway() {
        JSONObject object = BaseDataUtils.readAssetJson("subway.json", context);
        parseSubway(object);
    }

    private void readBusinessDistrict() {
        JSONObject object = BaseDataUtils.readAssetJson("business_district.json", context);
        parseBusinessDistrict(object);
    }

    /**
     * Reads a separate geek file whose district array uses the same businessDistrict key as the
     * boss file.
     */
    private void readBusinessDistrictForGeek() {
        JSONObject object = BaseDataUtils.readAssetJson("business_district_for_geek.json", context);
        parseBusinessDistrictForGeek(object);
    }

    private void readDistance() {
        JSONObject object = BaseDataUtils.readAssetJson("distance.json", context);
        parseDistance(object);
    }

    /**
     * Saves up to eleven sections of dataBase.json. Besides the file-level status, each section is
     * gated by isVersionValid on its own cache key, so one section can be skipped while another in
     * the same file is saved. The version is recorded only when result ends true under the rules
     * traced below.
     */
    private boolean parseDataBase(JSONObject object) {
        boolean result = false;
        if (object != null) {
            // optDouble yields NaN when dataVersion is absent, and the float cast keeps NaN; that
            // value is passed to VersionUtil as is.
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("dataBase.json", dataVersion);
            // With an invalid file status no section is considered, the method returns false and
            // no cache is written.
            if (VersionUtil.isValidStatus(status)) {
                boolean scaleValid = VersionUtil.isVersionValid("key_mmvk_scale_list", dataVersion);
                if (scaleValid) {
                    JSONArray scaleListJson = object.optJSONArray("scale");
                    result = ScaleCache.init().saveScaleList(scaleListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_hot_city_list", dataVersion)) {
                    JSONArray hotCityListJson = object.optJSONArray("hotCity");
                    // The first two sections set the starting value. Example: with scale skipped
                    // (scaleValid false) and hot cities saved, the expression is true && (false ||
                    // true), which gives true. If scale ran and failed, it is true && (false ||
                    // false), which gives false, so a hot-city success cannot hide a scale
                    // failure. If hot cities are skipped, result stays as the scale step left it.
                    result = CityCache.getInstance().saveHotCities(hotCityListJson, dataVersion) && (result || !scaleValid);
                }
                if (VersionUtil.isVersionValid("key_mmvk_city_list", dataVersion)) {
                    JSONArray cityListJson = object.optJSONArray("city");
                    // From here on every section uses &=, which can only clear result and never
                    // set it. Because &= is not short-circuit, each remaining save still runs
                    // after an earlier one has failed.
                    result &= CityCache.getInstance().saveCities(cityListJson, dataVersion);
                    // The three province saves take only the version and no JSON, and they run
                    // after saveCities in this fixed order.
                    result &= CityCache.getInstance().saveProvinceCities(dataVersion);
                    result &= CityCache.getInstance().saveProvinces(dataVersion);
                    result &= CityCache.getInstance().saveProvinceCapitals(dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_degree_list", dataVersion)) {
                    JSONArray degreeListJson = object.optJSONArray("degree");
                    result &= DegreeCache.getInstance().saveDegrees(degreeListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_experience_list", dataVersion)) {
                    JSONArray experienceListJson = object.optJSONArray("experience");
                    result &= ExperienceCache.getInstance().saveExperiences(experienceListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_industry_list", dataVersion)) {
                    JSONArray industryListJson = object.optJSONArray("industry");
                    result &= IndustryConfigCache.init().saveIndustryList(industryListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_industry_config2", dataVersion)) {
                    JSONArray industryConfig2Json = object.optJSONArray("industryConfig2");
                    result &= IndustryConfigCache.init().saveIndustryConfig(industryConfig2Json, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_school_level_list", dataVersion)) {
                    JSONArray schoolLevelListJson = object.optJSONArray("schoolSearch");
                    result &= SchoolLevelCache.init().saveSchoolLevelList(schoolLevelListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_boss_filter_list", dataVersion)) {
                    JSONArray bossFilterListJson = object.optJSONArray("bossFilterConfig");
                    result &= FilterCache.getInstance().saveBossFilters(bossFilterListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_geek_filter_list", dataVersion)) {
                    JSONArray geekFilterListJson = object.optJSONArray("geekFilterConfig");
                    result &= GeekFilterCache.getInstance().saveGeekFilters(geekFilterListJson, dataVersion);
                }
                if (VersionUtil.isVersionValid("key_mmvk_internal_position_list", dataVersion)) {
                    JSONArray inposListJson = object.optJSONArray("internPosition");
                    result &= InternalPositionCache.init().saveInternalPositionList(inposListJson, dataVersion);
                }
                // Recording only on full success leaves the previous dataBase.json record
                // untouched when any save that ran fails.
                if (result) {
                    VersionUtil.updateVersionRecord("dataBase.json", dataVersion, status);
                }
            }
        }
        return result;
    }

    /**
     * Unlike the other parsers, this passes the whole asset object to ExtraDataCache, which splits
     * it into beans. When the bean list is empty, nothing is saved, result stays false and the
     * version is not recorded.
     */
    private boolean parseExtraData(JSONObject object) {
        boolean result = false;
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("extraData.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                List<ExtraDataBean> extraDataList = ExtraDataCache.getInstance().parseExtraData(object);
                if (!LList.isEmpty(extraDataList)) {
                    result = ExtraDataCache.getInstance().saveExtraData(extraDataList, dataVersion);
                }
                if (result) {
                    VersionUtil.updateVersionRecord("extraData.json", dataVersion, status);
                }
            }
        }
        return result;
    }

    /**
     * Saves two word tables but drops the boolean of the work-category save. Only the
     * position-words save decides the return value and whether skillWord.json's version is
     * recorded, so a failed work-category save still lets the version be recorded.
     */
    private boolean parseSkillWords(JSONObject object) {
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("skillWord.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONObject workCategoryWordsJson = object.optJSONObject("workCategorywords");
                WordsCategoryCache.init().saveWorkCategoryWordsFromJson(workCategoryWordsJson, dataVersion);

                JSONObject posotionWordsCategoryJson = object.optJSONObject("positionWordsCategory");
                boolean result = WordsCategoryCache.init().savePositionWordsCategoryFromJson(posotionWordsCategoryJson, dataVersion);
                if (result) {
                    VersionUtil.updateVersionRecord("skillWord.json", dataVersion, status);
                }
                return result;
            }
        }
        return false;
    }

    /**
     * The record check sits outside the status block, but result can only become true inside that
     * block. The outcome therefore matches the other parsers: no record is written unless the
     * position list was saved.
     */
    private boolean parsePosition(JSONObject object) {
        boolean result = false;
        if (object != null) {
            float dataVersion = (float) object.optDouble("positionVersion");
            int status = VersionUtil.getVersionStatus("position.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONArray positionListJson = object.optJSONArray("position");
                result = PositionCache.init().savePositionList(positionListJson, dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("position.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Boss districts are saved through DistrictCache.saveBossDistricts and versioned under
     * business_district.json, apart from the geek districts handled next.
     */
    private boolean parseBusinessDistrict(JSONObject object) {
        boolean result = false;
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("business_district.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONArray bossDistrictListJson = object.optJSONArray("businessDistrict");
                result = DistrictCache.getInstance().saveBossDistricts(bossDistrictListJson, dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("business_district.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Reads the same businessDistrict array key as the boss parser but saves through
     * saveGeekDistricts and keeps its own version record.
     */
    private boolean parseBusinessDistrictForGeek(JSONObject object) {
        boolean result = false;
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("business_district_for_geek.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONArray geekDistrictListJson = object.optJSONArray("businessDistrict");
                result = DistrictCache.getInstance().saveGeekDistricts(geekDistrictListJson, dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("business_district_for_geek.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Saves the subway array through SubwayDataCache; an unsaved list leaves subway.json's record
     * as it was.
     */
    private boolean parseSubway(JSONObject object) {
        boolean result = false;
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("subway.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONArray subwayListJson = object.optJSONArray("subway");
                result = SubwayDataCache.init().saveSubwayList(subwayListJson, dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("subway.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Returns from inside the status block; an invalid status or a null object both give false.
     */
    private boolean parseDistance(JSONObject object) {
        if (object != null) {
            float dataVersion = (float) object.optDouble("dataVersion");
            int status = VersionUtil.getVersionStatus("distance.json", dataVersion);
            if (VersionUtil.isValidStatus(status)) {
                JSONArray distanceListJson = object.optJSONArray("distanceFilter");
                boolean result = DistanceCache.getInstance().saveDistances(distanceListJson, dataVersion);
                if (result) {
                    VersionUtil.updateVersionRecord("distance.json", dataVersion, status);
                }
                return result;
            }
        }
        return false;
    }

    /**
     * Network counterpart of parseDataBase. It shares the dataBase.json record and the same cache
     * keys, but has no per-key isVersionValid check. Each non-empty list is converted to LevelBean
     * or FilterBean form and saved through BaseDataCache.saveList, and an empty list is simply
     * skipped.
     */
    @Override
    public boolean onConfigResult(RequestExtras<GetConfigResponse> extras) {
        boolean result = false;
        GetConfigResponse configResponse = extras.value;
        float dataVersion = (float) configResponse.dataVersion;
        int status = VersionUtil.getVersionStatus("dataBase.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            List<CodeAndNameBean> scaleList = configResponse.scale;
            List<CodeAndNameBean> hotCityList = configResponse.hotCity;
            List<CityBean> cityList = configResponse.city;
            List<CodeAndNameBean> degreeList = configResponse.degree;
            List<CodeAndNameBean> experienceList = configResponse.experience;
            List<CodeAndNameBean> industryList = configResponse.industry;
            List<IndustryConfigBean> industryConfig2List = configResponse.industryConfig2;
            List<CodeAndNameBean> schoolLevelList = configResponse.schoolSearch;
            List<FilterConfigBean> bossFilterList = configResponse.bossFilterConfig;
            List<FilterConfigBean> geekFilterList = configResponse.geekFilterConfig;
            List<CityBean> internalPositionList = configResponse.internPosition;
            // Only the city block assigns result; every later block uses &=. Example: if cities
            // save (true), scale and degree save (true) and hot cities fail (false), the chain
            // gives true & true & false & true, which is false, and the version stays unrecorded.
            // When the city list is empty, result stays false for the rest of the method.
            if (!LList.isEmpty(cityList)) {
                // Cities and internship positions both go through toCityLevelBeans, the flat
                // code-and-name lists through toCodeNameLevelBeans, industryConfig2 through
                // toIndustryLevelBeans, and the two filter lists through toFilterBeans.
                List<LevelBean> cityList2 = BaseDataUtils.toCityLevelBeans(cityList);
                result = BaseDataCache.saveList(cityList2, "key_mmvk_city_list", dataVersion);
                // The three province saves follow the city save in the same order as in
                // parseDataBase.
                result &= CityCache.getInstance().saveProvinceCities(dataVersion);
                result &= CityCache.getInstance().saveProvinces(dataVersion);
                result &= CityCache.getInstance().saveProvinceCapitals(dataVersion);
            }
            if (!LList.isEmpty(scaleList)) {
                List<LevelBean> scaleList2 = BaseDataUtils.toCodeNameLevelBeans(scaleList);
                result &= BaseDataCache.saveList(scaleList2, "key_mmvk_scale_list", dataVersion);
            }
            if (!LList.isEmpty(hotCityList)) {
                List<LevelBean> hotCityList2 = BaseDataUtils.toCodeNameLevelBeans(hotCityList);
                result &= BaseDataCache.saveList(hotCityList2, "key_mmvk_hot_city_list", dataVersion);
            }
            if (!LList.isEmpty(degreeList)) {
                List<LevelBean> degreeList2 = BaseDataUtils.toCodeNameLevelBeans(degreeList);
                result &= BaseDataCache.saveList(degreeList2, "key_mmvk_degree_list", dataVersion);
            }
            if (!LList.isEmpty(experienceList)) {
                List<LevelBean> experienceList2 = BaseDataUtils.toCodeNameLevelBeans(experienceList);
                result &= BaseDataCache.saveList(experienceList2, "key_mmvk_experience_list", dataVersion);
            }
            if (!LList.isEmpty(industryList)) {
                List<LevelBean> industryList2 = BaseDataUtils.toCodeNameLevelBeans(industryList);
                result &= BaseDataCache.saveList(industryList2, "key_mmvk_industry_list", dataVersion);
            }
            if (!LList.isEmpty(industryConfig2List)) {
                List<LevelBean> industryConfig2List2 = BaseDataUtils.toIndustryLevelBeans(industryConfig2List);
                result &= BaseDataCache.saveList(industryConfig2List2, "key_mmvk_industry_config2", dataVersion);
            }
            if (!LList.isEmpty(schoolLevelList)) {
                List<LevelBean> schoolLevelList2 = BaseDataUtils.toCodeNameLevelBeans(schoolLevelList);
                result &= BaseDataCache.saveList(schoolLevelList2, "key_mmvk_school_level_list", dataVersion);
            }
            if (!LList.isEmpty(bossFilterList)) {
                List<FilterBean> bossFilterList2 = BaseDataUtils.toFilterBeans(bossFilterList);
                result &= BaseDataCache.saveList(bossFilterList2, "key_mmvk_boss_filter_list", dataVersion);
            }
            if (!LList.isEmpty(geekFilterList)) {
                List<FilterBean> geekFilterList2 = BaseDataUtils.toFilterBeans(geekFilterList);
                result &= BaseDataCache.saveList(geekFilterList2, "key_mmvk_geek_filter_list", dataVersion);
            }
            if (!LList.isEmpty(internalPositionList)) {
                List<LevelBean> internPositionList2 = BaseDataUtils.toCityLevelBeans(internalPositionList);
                result &= BaseDataCache.saveList(internPositionList2, "key_mmvk_internal_position_list", dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("dataBase.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Network counterpart of parseExtraData. The payload arrives as a JSON string in dataValue, is
     * parsed by BaseDataUtils.parseJsonObject under the extraData.json name, and then goes through
     * parseExtraDataObject rather than the parseExtraData used for the asset. An empty dataValue
     * or an empty bean list returns false without recording the version.
     */
    @Override
    public boolean onDataResult(RequestExtras<GetDataResponse> extras) {
        boolean result = false;
        GetDataResponse dataResponse = extras.value;
        float dataVersion = (float) dataResponse.dataVersion;
        int status = VersionUtil.getVersionStatus("extraData.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (dataResponse != null && !LText.isEmptyOrNull(dataResponse.dataValue)) {
                JSONObject object = BaseDataUtils.parseJsonObject(dataResponse.dataValue, "extraData.json");
                List<ExtraDataBean> extraDataList = ExtraDataCache.getInstance().parseExtraDataObject(object);
                if (!LList.isEmpty(extraDataList)) {
                    result = ExtraDataCache.getInstance().saveExtraData(extraDataList, dataVersion);
                }
                if (result) {
                    VersionUtil.updateVersionRecord("extraData.json", dataVersion, status);
                }
            }
        }
        return result;
    }

    /**
     * Converts the two response maps into bean lists and saves both. Unlike parseSkillWords, both
     * save results feed result, and &= runs the second save even after the first fails. The
     * skillWord.json version is recorded only when both saves succeed.
     */
    @Override
    public boolean onSkillWordsResult(RequestExtras<GetSkillWordsResponse> extras) {
        boolean result = false;
        GetSkillWordsResponse response = extras.value;
        float dataVersion = (float) response.dataVersion;
        int status = VersionUtil.getVersionStatus("skillWord.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (response != null) {
                Map<String, List<String>> workCategoryWords = response.workCategorywords;
                List<WorkCategorywordsBean> workCategoryWords2 = WordsCategoryCache.init().toWorkCategoryWordsBeans(workCategoryWords);

                Map<String, Long> positionCategoryWords = response.positionWordsCategory;
                List<PositionWordsCategoryBean> positionCategoryWords2 = WordsCategoryCache.init().toPositionWordsCategoryBeans(positionCategoryWords);

                result = WordsCategoryCache.init().saveWorkCategoryWords(workCategoryWords2, dataVersion);
                result &= WordsCategoryCache.init().savePositionWordsCategory(positionCategoryWords2, dataVersion);
                if (result) {
                    VersionUtil.updateVersionRecord("skillWord.json", dataVersion, status);
                }
            }
        }
        return result;
    }

    /**
     * Saves positions directly under key_mmvk_position_list through BaseDataCache, where the asset
     * path goes through PositionCache. Both paths share the position.json record.
     */
    @Override
    public boolean onCityPositionResult(RequestExtras<GetCityPositionResponse> extras) {
        boolean result = false;
        GetCityPositionResponse response = extras.value;
        float dataVersion = (float) response.positionVersion;
        int status = VersionUtil.getVersionStatus("position.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (!LList.isEmpty(response.position)) {
                List<LevelBean> cityList = BaseDataUtils.toCityLevelBeans(response.position);
                result = BaseDataCache.saveList(cityList, "key_mmvk_position_list", dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("position.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * cityCode chooses the target: 1 saves boss districts and 0 saves geek districts, and any
     * value other than 0 checks the business_district.json record. Example: cityCode 2 runs the
     * status check against business_district.json, but neither branch saves, so result stays false
     * and no record is updated.
     */
    @Override
    public boolean onBusinessDistrictResult(RequestExtras<GetBusinessDistrictResponse> extras, int cityCode) {
        boolean result = false;
        GetBusinessDistrictResponse response = extras.value;
        float dataVersion = (float) response.dataVersion;
        String versionFileName = cityCode == 0 ? "business_district_for_geek.json" : "business_district.json";
        int status = VersionUtil.getVersionStatus(versionFileName, dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (!LList.isEmpty(response.businessDistrict)) {
                List<LevelBean> districtList = BaseDataUtils.toCityLevelBeans(response.businessDistrict);
                if (cityCode == 1) {
                    result = DistrictCache.saveList(districtList, "key_mmvk_boss_district_list", dataVersion);
                } else if (cityCode == 0) {
                    result = DistrictCache.saveList(districtList, "key_mmvk_geek_district_list", dataVersion);
                }
            }
            if (result) {
                VersionUtil.updateVersionRecord(versionFileName, dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Saves under key_mmvk_subway_list after the same toCityLevelBeans conversion used for the
     * other list responses; an empty subway list returns false.
     */
    @Override
    public boolean onSubwayResult(RequestExtras<GetSubwayResponse> extras) {
        boolean result = false;
        GetSubwayResponse response = extras.value;
        float dataVersion = (float) response.dataVersion;
        int status = VersionUtil.getVersionStatus("subway.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (!LList.isEmpty(response.subway)) {
                List<LevelBean> cityList = BaseDataUtils.toCityLevelBeans(response.subway);
                result = BaseDataCache.saveList(cityList, "key_mmvk_subway_list", dataVersion);
            }
            if (result) {
                VersionUtil.updateVersionRecord("subway.json", dataVersion, status);
            }
        }
        return result;
    }

    /**
     * Saves the distance list under key_mmvk_distance_list and records distance.json only on
     * success.
     */
    @Override
    public boolean onDistanceResult(RequestExtras<GetDistanceResponse> extras) {
        boolean result = false;
        GetDistanceResponse response = extras.value;
        float dataVersion = (float) response.dataVersion;
        int status = VersionUtil.getVersionStatus("distance.json", dataVersion);
        if (VersionUtil.isValidStatus(status)) {
            if (!LList.isEmpty(response.distanceFilter)) {
                List<LevelBean> cityList = BaseDataUtils.toCityLevelBeans(response.distanceFilter);
                result = BaseDataCache.saveList(cityList, "key_mmvk_distance_list", dataVersion);
                // Runs after the save whenever the response list is non-empty, whether or not the
                // save succeeded. With an empty list, neither the save nor this clear happens.
                DistanceCache.getInstance().clearDistances();
            }
            if (result) {
                VersionUtil.updateVersionRecord("distance.json", dataVersion, status);
            }
        }
        return result;
    }
}
