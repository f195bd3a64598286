/*
 * Downloads city position data and installs it into the location cache inherited from
 * LocationDataCache. It installs when the server's position version is newer than the stored one,
 * or when the server's city code differs from the stored code. One lazily created instance is
 * used. downloadCityPosition launches the request, and the callback saves a code-0 response and
 * then calls onChanged with the position.json name. Failures are logged and sent to the crash
 * reporter.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetCityPositionRequest;
import net.bradelia.api.GetCityPositionResponse;
import net.bradelia.base.ApiRequestCallback;

public class CityPositionDownloader extends LocationDataCache {

    public static final String TAG = CityPositionDownloader.class.getSimpleName();

    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CityPositionDownloader instance = null;

    public static CityPositionDownloader getInstance() {
        if (null == instance) {
            synchronized (CityPositionDownloader.class) {
                if (null == instance) {
                    instance = new CityPositionDownloader();
                }
            }
        }
        return instance;
    }

    private CityPositionDownloader() {

    }

    public void downloadCityPosition() {
        GetCityPositionRequest request = new GetCityPositionRequest(
                new ApiRequestCallback<GetCityPositionResponse>() {

                    @Override
                    public void handleInChildThread(RequestExtras<GetCityPositionResponse> extras) {
                        super.handleInChildThread(extras);

                        GetCityPositionResponse response = extras.value;
                        // onChanged runs after saveCityPosition whatever its result, so listeners
                        // are notified even when nothing was installed.
                        if (null != response && response.code == 0) {
                            saveCityPosition(response);

                            onChanged("position.json", response);
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.i("position.json文件下载成功");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetCityPositionResponse> extras) {
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        TLog.info(TAG, "position.json文件下载失败：%s", error.getErrorReason());
                        CrashReport.postCatchedException(new RuntimeException("position.json download failed!"));
                    }
                });
        HttpLauncher.execute(request);
    }

    private boolean saveCityPosition(GetCityPositionResponse response) {
        boolean ret = false;
        // 获取远程数据文件版本号
        String sp_version_key = buildAssetKey("position.json", "float");
        // The stored version defaults to -1, so the first download with a version of 0 or more
        // passes the version test.
        float version = (float) response.positionVersion;
        String remote_code = response.cityCode;
        // 已安装的数据的城市代码
        String installed_code = SP.get().getString(buildAssetKey("position.json", "code"), "");
        // 获取本地数据文件版本号
        float localDataVersion = SP.get().getFloat(sp_version_key, -1f);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        // Either condition is enough to install. Example: stored version 5 and remote version 5,
        // but a cityCode different from the code stored under the position.json code key, still
        // reinstalls. The same version with an equal code changes nothing.
        if ((version > localDataVersion || !LText.equal(remote_code, installed_code))) {
            ret = resetLevels(convertCities(response.position)
                    , 1l, true);
            if (ret)
                SP.get().putFloat(sp_version_key, version);
        }
        return ret;
    }

}
