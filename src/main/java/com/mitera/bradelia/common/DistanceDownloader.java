/*
 * Downloads distance-filter data and installs it into the location cache inherited from
 * LocationDataCache when the server's data version is newer than the one stored in SP. One lazily
 * created instance is used. downloadDistance launches the request, and the callback saves a code-0
 * response and then calls onChanged with the distance.json name. Failures are logged and reported
 * to the crash reporter.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetDistanceRequest;
import net.bradelia.api.GetDistanceResponse;
import net.bradelia.base.ApiRequestCallback;

public class DistanceDownloader extends LocationDataCache {

    public static final String TAG = DistanceDownloader.class.getSimpleName();

    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DistanceDownloader instance = null;

    public static DistanceDownloader getInstance() {
        if (null == instance) {
            synchronized (DistanceDownloader.class) {
                if (null == instance) {
                    instance = new DistanceDownloader();
                }
            }
        }
        return instance;
    }

    private DistanceDownloader() {

    }

    public void downloadDistance() {
        GetDistanceRequest request = new GetDistanceRequest(
                new ApiRequestCallback<GetDistanceResponse>() {

                    @Override
                    public void handleInChildThread(RequestExtras<GetDistanceResponse> extras) {
                        super.handleInChildThread(extras);

                        GetDistanceResponse response = extras.value;
                        // onChanged runs after saveDistance whatever its result, so listeners are
                        // notified even when nothing was installed.
                        if (null != response && response.code == 0) {
                            saveDistance(response);

                            onChanged("distance.json", response);
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.i("distance.json文件下载成功");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetDistanceResponse> extras) {
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        TLog.info(TAG, "distance.json文件下载失败：%s", error.getErrorReason());
                        CrashReport.postCatchedException(new RuntimeException("distance.json download failed!"));
                    }
                });
        HttpLauncher.execute(request);
    }

    private boolean saveDistance(GetDistanceResponse response) {
        boolean ret = false;
        // 获取远程数据文件版本号
        String sp_version_key = buildAssetKey("distance.json", "float");
        // The stored version defaults to -1, so the first download installs. Stored 2.0 with
        // remote 2.0 is skipped; remote 2.5 installs.
        float version = (float) response.dataVersion;
        // 获取本地数据文件版本号
        float localDataVersion = SP.get().getFloat(sp_version_key, -1f);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        if (version > localDataVersion) {
            // Passes root id 13 and false to resetLevels, where the other downloaders pass true.
            // The version is stored only when resetLevels returns true, so a failed install is
            // retried on the next download.
            ret = resetLevels(convertCities(response.distanceFilter)
                    , 13l, false);
            if (ret)
                SP.get().putFloat(sp_version_key, version);
        }
        return ret;
    }

}
