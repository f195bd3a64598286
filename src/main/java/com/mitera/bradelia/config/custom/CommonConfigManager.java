/*
 * Keeps one shared copy of the server's per-user config, cached in memory and persisted as JSON in
 * the user preferences. requestConfig fetches it and saves it on the callback's child thread; the
 * getters load it lazily from preferences and answer with off or null when nothing is stored.
 */
package com.mitera.bradelia.config.custom;

import android.text.TextUtils;

import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.util.GsonUtils;

import net.bradelia.api.CommonUserConfigRequest;
import net.bradelia.api.CommonUserConfigResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 服务器下发的用户通用配置：登录后请求一次，保存在用户空间；没有配置时各开关为关闭
 */
public class CommonConfigManager {

    public enum COMPANY_STYLE {
        OLD, NEW
    }

    private static final String KEY_CONFIG = "common_user_config";

    private static final CommonConfigManager instance = new CommonConfigManager();

    private CommonUserConfigResponse config;

    public static CommonConfigManager getInstance() {
        return instance;
    }

    /**
     * Loads from preferences only while the cache is null, so an absent value is read again on
     * each call; synchronized with save so both work on one cache.
     */
    private synchronized CommonUserConfigResponse config() {
        if (config == null) {
            String json = SpManager.getInstance().getUserPreferences().getString(KEY_CONFIG, null);
            if (!TextUtils.isEmpty(json)) {
                config = GsonUtils.fromJson(json, CommonUserConfigResponse.class);
            }
        }
        return config;
    }

    private synchronized void save(CommonUserConfigResponse value) {
        config = value;
        // apply writes to disk asynchronously; the in-memory copy is set first, so readers see the
        // new value at once.
        SpManager.getInstance().getUserPreferences().edit()
                .putString(KEY_CONFIG, value == null ? null : GsonUtils.toJson(value)).apply();
    }

    public void requestConfig() {
        HttpLauncher.execute(new CommonUserConfigRequest(new SimpleHttpCallback<CommonUserConfigResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<CommonUserConfigResponse> result) {
                // A null body keeps the previous config instead of wiping it; saving happens in
                // handleInChildThread, so onSuccess has nothing left to do.
                if (result.value != null) {
                    save(result.value);
                }
            }

            @Override
            public void onSuccess(RequestExtras<CommonUserConfigResponse> result) {
            }
        }));
    }

    /**
     * company_714 为 1 时用新版公司页
     */
    public COMPANY_STYLE getCompanyStyle() {
        CommonUserConfigResponse c = config();
        // Any value other than 1, or no config at all, gives OLD.
        return c != null && c.company_714 == 1 ? COMPANY_STYLE.NEW : COMPANY_STYLE.OLD;
    }

    public boolean isHireEnabled() {
        CommonUserConfigResponse c = config();
        return c != null && c.openSendOffer;
    }

    /**
     * 社区卡片/课程灰度配置，没有配置时为 null
     */
    public CommonUserConfigResponse.MomentGrayConfig getMomentGrayConfig() {
        CommonUserConfigResponse c = config();
        return c != null ? c.momentGrayConfig : null;
    }

    /**
     * 服务器未下发此开关，保持关闭
     */
    public boolean isInterviewEnabled() {
        return false;
    }

    /**
     * 服务器未下发此开关，保持关闭
     */
    public boolean isTagSearchEnabled() {
        return false;
    }

    /**
     * 点过直播招聘入口后不再显示小红点
     */
    public void clearLiveRedPoint() {
        CommonUserConfigResponse c = config();
        if (c != null && c.liveRecruitRedPoint != 0) {
            // Changes the cached object and persists it, so the cleared red point survives a
            // restart; a value already at zero skips the write.
            c.liveRecruitRedPoint = 0;
            save(c);
        }
    }

}
