/*
 * Downloads subway data and, when its data version is newer than the one saved in SP, rebuilds the
 * inherited level data from it. The response is handled in the child-thread hook, where
 * updateSubway runs before onChanged. The new version is stored only after resetLevels reports
 * success, so a failed rebuild is tried again on the next download.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetSubwayRequest;
import net.bradelia.api.GetSubwayResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 地铁数据缓存
 */
public class SubwayCache extends LocationDataCache {

    public static final String TAG = SubwayCache.class.getSimpleName();

    /**
     * Single shared instance, built lazily by double-checked locking in getInstance.
     */
    private static volatile SubwayCache instance;

    private SubwayCache(){}

    public static SubwayCache getInstance() {
        if (instance == null) {
            synchronized (SubwayCache.class) {
                if (instance == null) {
                    instance = new SubwayCache();
                }
            }
        }
        return instance;
    }

    public void requestSubway() {
        GetSubwayRequest request = new GetSubwayRequest(new ApiRequestCallback<GetSubwayResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSubwayResponse> requestExtras) {

            }

            @Override
            public void handleInChildThread(RequestExtras<GetSubwayResponse> requestExtras) { //子线程处理数据
                GetSubwayResponse responseData = requestExtras.value;
                if (responseData != null && responseData.code == 0) {
                    updateSubway(responseData);
                    // onChanged runs for each code-0 response, even when updateSubway skipped an
                    // older or equal version.
                    SubwayCache.this.onChanged("subway.json", responseData);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {
                TLog.info(TAG, "subway.json"
                        + "文件下载失败：%s", httpError.getErrorReason());
                CrashReport.postCatchedException(new RuntimeException("subway.json" + " download failed!"));
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * 地铁信息设置，版本比本地新时更新并记录版本号
     */
    private boolean updateSubway(GetSubwayResponse resp) {
        boolean result = false;
        String key = buildAssetKey("subway.json", "float");
        float version = (float) resp.dataVersion;
        float localDataVersion = SP.get().getFloat(key, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        // The -1 default means the first download with version 0 or more is applied, while local
        // 5.0 and server 5.0 are skipped.
        if (version <= localDataVersion) {
            return result;
        }
        long parentId = 12L;
        // The converted city list replaces the levels under parent id 12, with the flag passed as
        // false.
        result = resetLevels(convertCities(resp.subway), parentId, false);
        if (result) {
            SP.get().putFloat(key, version);
        }
        return result;
    }


}
