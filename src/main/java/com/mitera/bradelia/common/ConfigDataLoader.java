/*
 * Downloads the server configuration and stores it locally as level and filter tables. fetchConfig
 * sends a GetConfigRequest; when the response has code 0, handleInChildThread runs saveConfig and
 * then onChanged. saveConfig compares the server data version with the one kept in SP, converts
 * each server list into LevelBean or FilterBean trees whose children point to their parent's
 * entityId, and resets the matching tables through inherited methods. The version is stored only
 * after every write succeeds, and the class is a lazily created singleton.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.orm.db.TableManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetConfigRequest;
import net.bradelia.api.GetConfigResponse;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.FilterConfigBean;
import net.bradelia.api.bean.IndustryConfigBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 配置的下载与保存
 */
public class ConfigDataLoader extends LocationDataCache {

    public static final String tag = ConfigDataLoader.class.getSimpleName();
    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread can
     * see a reference to a partly constructed instance.
     */
    private static volatile ConfigDataLoader instance;

    private ConfigDataLoader() {
    }

    public static ConfigDataLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigDataLoader.class) {
                if (instance == null) {
                    instance = new ConfigDataLoader();
                }
            }
        }
        return instance;
    }

    public void fetchConfig() {
        HttpLauncher.execute(new GetConfigRequest(new ApiRequestCallback<GetConfigResponse>() {
            // Nothing happens here; the response is processed in handleInChildThread instead.
            @Override
            public void onSuccess(RequestExtras<GetConfigResponse> e) {
            }

            @Override
            public void handleInChildThread(RequestExtras<GetConfigResponse> e) {
                super.handleInChildThread(e);
                final GetConfigResponse r = e.value;
                // Responses with no value or a nonzero code are ignored. onChanged runs whether or
                // not saveConfig wrote anything, because its return value is not checked.
                if (r != null && r.code == 0) {
                    saveConfig(r);
                    onChanged("dataBase.json", r);
                }
            }

            @Override
            public void onComplete() {
                L.i("dataBase.json文件下载成功");
            }

            @Override
            public void onFailed(HttpError e) {
                TLog.info(tag, "dataBase.json文件下载失败：%s", e.getErrorReason());
                // A failure is logged and also reported to Bugly as a caught exception. No retry
                // is scheduled here.
                CrashReport.postCatchedException(new RuntimeException("dataBase.json download failed!"));
            }
        }));
    }

    private boolean saveConfig(GetConfigResponse r) {
        final String key = buildAssetKey("dataBase.json", "float");
        float version = (float) r.dataVersion;
        // The default of -1 applies when no version has been saved, so the first download with a
        // non-negative version writes everything. For example, a stored 3.0 with a server 3.0
        // skips all writes and returns false, while a server 3.5 rewrites every table.
        float localDataVersion = SP.get().getFloat(key, -1);
        TLog.info(tag,"localDataVersion=[%f], version=[%f]", localDataVersion, version);
        if (version > localDataVersion) {
            // The non-short-circuit & runs every reset and save even after an earlier one fails.
            // ok is true only if all of them returned true.
            boolean ok =
                    // level configs
                    resetLevels(convertLevels(r.scale), 2, false)
                    & resetLevels(convertLevels(r.hotCity), 3, false)
                    & resetLevels(convertCities(r.city), 5, true)
                    & resetLevels(convertLevels(r.degree), 6, false)
                    & resetLevels(convertLevels(r.experience), 7, false)
                    & resetLevels(convertLevels(r.industry), 8, false)
                    & resetLevels(convertIndustryLevels(r.industryConfig2), 10, false)

                    // filter configs
                    & saveFilters(r.bossFilterConfig, 4)
                    & saveFilters(r.geekFilterConfig, 9)

                    & resetLevels(convertLevels(r.schoolSearch), 15, false)
                    & resetLevels(convertCities(r.internPosition), 16, false)
                    ;
            // A failed write leaves the old version stored, so the next fetch of the same data
            // version attempts all writes again.
            if (ok) {
                SP.get().putFloat(key, version);
            }
            return ok;
        }

        return false;
    }

    /**
     * Returns null rather than an empty list for null input. Each item takes a fresh entityId from
     * nextLevelId in list order.
     */
    private List<LevelBean> convertLevels(List<CodeAndNameBean> codeAndNameModes) {
        List<LevelBean> levels = null;
        if (codeAndNameModes != null) {
            levels = new ArrayList<>(codeAndNameModes.size());
            for (CodeAndNameBean bean : codeAndNameModes) {
                levels.add(convertLevel(bean));
            }
        }
        return levels;
    }

    private List<LevelBean> convertIndustryLevels(List<IndustryConfigBean> codeAndNameModes) {
        List<LevelBean> levels = null;
        if (codeAndNameModes != null) {
            levels = new ArrayList<>(codeAndNameModes.size());
            for (IndustryConfigBean bean : codeAndNameModes) {
                levels.add(convertIndustryLevel(bean));
            }
        }
        return levels;
    }

    /**
     * Converts a filter and its sub filters recursively. Each node takes the next filter id before
     * its children are converted, and each child's parentId is set to that id.
     */
    private FilterBean convertFilter(FilterConfigBean filter) {
        if (filter == null) return null;
        final FilterBean item = new FilterBean(filter.code, filter.name, filter.paramName);
        item.tip = filter.tip;
        item.entityId = nextFilterId();
        if (filter.subFilterConfigModel != null) {
            FilterBean subItem;
            FilterConfigBean subFilter;
            for (int i = 0, count = filter.subFilterConfigModel.size(); i < count; i++) {
                subFilter = filter.subFilterConfigModel.get(i);
                subItem = convertFilter(subFilter);
                subItem.parentId = item.entityId;
                item.subFilterConfigModel.add(subItem);
            }
        }
        return item;
    }

    private LevelBean convertLevel(CodeAndNameBean bean) {
        LevelBean level = new LevelBean();
        level.code = bean.code;
        level.name = bean.name;
        level.entityId = nextLevelId();
        return level;
    }

    /**
     * Builds a two-level industry tree: the top item takes its id first, then each sub item gets
     * its own id from convertLevel and points parentId at the top item. subLevelModeList stays
     * unset when the server sends no sub list.
     */
    private LevelBean convertIndustryLevel(IndustryConfigBean bean) {
        LevelBean industry = new LevelBean();
        industry.code = bean.code;
        industry.name = bean.name;
        industry.firstChar = "";
        industry.entityId = nextLevelId();

        if (bean.subLevelModelList != null) {
            final List<CodeAndNameBean> subList = bean.subLevelModelList;
            final int count = subList.size();
            List<LevelBean> subLevels = new ArrayList<>(count);
            LevelBean subItem;
            CodeAndNameBean sub;
            for (int i = 0; i < count; i++) {
                sub = subList.get(i);
                subItem = convertLevel(sub);
                subItem.parentId = industry.entityId;
                subLevels.add(subItem);
            }
            industry.subLevelModeList = subLevels;
        }
        return industry;
    }

    /**
     * A null or empty list returns false without touching the table, which also makes saveConfig
     * skip storing the version.
     */
    private boolean saveFilters(List<FilterConfigBean> items, long parentId) {
        if (items != null && items.size() > 0) {
            int s = items.size();
            final List<FilterBean> filterList = new ArrayList<>(s);
            for (int i = 0; i < s; i++) {
                final FilterBean filter = convertFilter(items.get(i));
                // convertFilter leaves parentId unset on top-level filters, so they take the group
                // id passed by saveConfig.
                filter.parentId = parentId;
                filterList.add(filter);
            }
            // The clause matches rows whose parentId is the group id and rows whose parent is one
            // of those, that is, the top level and its direct children. With parentId 4 it reads "
            // parentId IN (SELECT ID FROM <table> WHERE parentId = 4 ) OR parentId = 4 ", and
            // resetTable receives it together with the new list.
            final String whereSql = String.format(" parentId IN " +
                            "(SELECT ID FROM %s WHERE parentId = %d ) " +
                            "OR parentId = %d ",
                    TableManager.getTableName(FilterBean.class), parentId, parentId
            );
            return resetTable(filterList, whereSql);
        }
        return false;
    }
}
