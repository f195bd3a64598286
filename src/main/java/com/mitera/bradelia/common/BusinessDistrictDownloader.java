/*
 * Fetches business-district data for a given role and installs it into the location cache
 * inherited from LocationDataCache. It installs only when the server's data version is newer than
 * the one last stored in SP. A single lazily created instance is used. downloadBusinessDistrict
 * builds and launches the request; its callback runs saveBusinessDistrict on a successful response
 * and then notifies listeners through onChanged. Failures are logged and reported to the crash
 * reporter.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBusinessDistrictRequest;
import net.bradelia.api.GetBusinessDistrictResponse;
import net.bradelia.base.ApiRequestCallback;

public class BusinessDistrictDownloader extends LocationDataCache {

    public static final String TAG = BusinessDistrictDownloader.class.getSimpleName();

    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BusinessDistrictDownloader instance = null;

    private BusinessDistrictDownloader() {
    }

    public static BusinessDistrictDownloader getInstance() {
        if (null == instance) {
            synchronized (BusinessDistrictDownloader.class) {
                if (null == instance) {
                    instance = new BusinessDistrictDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns as soon as the request is handed to HttpLauncher, and nothing is returned to the
     * caller. Results arrive only through the callback below.
     */
    public void downloadBusinessDistrict(final ROLE role) {
        GetBusinessDistrictRequest request = new GetBusinessDistrictRequest(
                new ApiRequestCallback<GetBusinessDistrictResponse>() {

                    @Override
                    public void handleInChildThread(RequestExtras<GetBusinessDistrictResponse> extras) {
                        super.handleInChildThread(extras);

                        GetBusinessDistrictResponse response = extras.value;
                        // Only a non-null response with code 0 is processed; any other code is
                        // dropped with no save and no onChanged. onChanged still runs after a
                        // failed or skipped save, so listeners are told even when the stored data
                        // did not change.
                        if (null != response && response.code == 0) {
                            boolean success = saveBusinessDistrict(response, role);
                            if (!success) {
                                L.e(TAG, getDistrictJsonName(role) + "入库失败");
                            }

                            onChanged(getDistrictJsonName(role), response);
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.i(getDistrictJsonName(role) + "文件下载成功");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetBusinessDistrictResponse> extras) {
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        TLog.info(TAG, getDistrictJsonName(role) + "文件下载失败：%s", error.getErrorReason());
                        CrashReport.postCatchedException(new RuntimeException(getDistrictJsonName(role) + " download failed!"));
                    }
                });
        // The role's value becomes the request identity, so the server answers for that role; a
        // null role throws here.
        request.identity = role.get();
        HttpLauncher.execute(request);
    }

    private boolean saveBusinessDistrict(GetBusinessDistrictResponse response, ROLE role) {
        boolean ret = false;
        // 获取远程数据文件版本号
        String sp_version_key = buildAssetKey(getBusinessDistrictFile(role), "float");
        // The stored version defaults to -1, so the first download with a version of 0 or more is
        // installed. Example: stored 3.0 and remote 3.0 is skipped; remote 4.0 calls resetLevels,
        // and 4.0 is written only if resetLevels returns true, so a failed install is retried on
        // the next download.
        float version = (float) response.dataVersion;
        // 获取本地数据文件版本号
        float localDataVersion = SP.get().getFloat(sp_version_key, -1f);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        if (version > localDataVersion) {
            ret = resetLevels(convertCities(response.businessDistrict), getRootId(role), true);
            if (ret)
                SP.get().putFloat(sp_version_key, version);
        }
        return ret;
    }

}
