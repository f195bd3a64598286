/*
 * Fetches the server's basic-data version numbers and, for each data set whose version VersionUtil
 * reports as not yet recorded or unreadable, requests that data set and hands a successful result
 * to the BasicDataListener given at construction. checkUpgrade is the entry point: its
 * handleInChildThread callback runs eight version checks in a fixed order and calls the matching
 * download method for each check that passes. Each download method builds a request around an
 * ApiRequestCallback and passes it to HttpLauncher.execute. It forwards the response to the
 * listener only when the value is non-null with code 0, and on failure it logs the error reason
 * and commits an APM exception event. The listener field is the only state these methods share.
 */
package com.selrara.config;

import com.selrara.network.BasicDataListener;
import com.selrara.network.request.BasicDataUpgradeCheckRequest;
import com.selrara.network.request.GetBusinessDistrictRequest;
import com.selrara.network.request.GetCityPositionRequest;
import com.selrara.network.request.GetConfigRequest;
import com.selrara.network.request.GetDataRequest;
import com.selrara.network.request.GetDistanceRequest;
import com.selrara.network.request.GetSkillWordsRequest;
import com.selrara.network.request.GetSubwayRequest;
import com.selrara.network.response.BasicDataUpgradeCheckResponse;
import net.bradelia.api.GetBusinessDistrictResponse;
import com.selrara.network.response.GetCityPositionResponse;
import com.selrara.network.response.GetConfigResponse;
import com.selrara.network.response.GetDataResponse;
import com.selrara.network.response.GetDistanceResponse;
import com.selrara.network.response.GetSkillWordsResponse;
import net.bradelia.api.GetSubwayResponse;
import com.mitera.apm.event.ApmAnalyzer;
import com.zalsara.lbase.util.L;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

public class BasicDataLoader {
    /**
     * Receives every successfully parsed data set; it is set once in the constructor, and the
     * callbacks call it without a null check, so it must be non-null before any download
     * completes.
     */
    private BasicDataListener store;

    public BasicDataLoader(BasicDataListener store) {

        this.store = store;
    }

    /**
     * Downloads nothing by itself; which download methods run is decided only inside the callback,
     * once the version response arrives.
     */
    public void checkUpgrade() {
        BasicDataUpgradeCheckRequest mReq = new BasicDataUpgradeCheckRequest(new ApiRequestCallback<BasicDataUpgradeCheckResponse>() {
            @Override
            public void onSuccess(RequestExtras<BasicDataUpgradeCheckResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                // A failed version check only logs the reason: no download is attempted and,
                // unlike the download failures, no APM event is committed.
                L.info("lib_basic_data", "获取版本失败", error.getErrorReason());
            }

            @Override
            public void handleInChildThread(RequestExtras<BasicDataUpgradeCheckResponse> response) {
                // Each check reads the stored version list for that file name and passes for
                // status 101, 102, 103 or -1, that is, when the version is not already recorded.
                // For example, a stored list of 1.0##2.0 and a basicDataVersion of 2.0 gives
                // status 100 and skips downloadBaseData. These checks only read the record;
                // nothing in this class writes it.
                if (VersionUtil.isVersionValid("dataBase.json", response.value.basicDataVersion)) downloadBaseData();
                if (VersionUtil.isVersionValid("extraData.json", response.value.breakSilenceVersion)) downloadExtraData();
                if (VersionUtil.isVersionValid("skillWord.json", response.value.skillWordsVersion)) downloadSkillWords();
                if (VersionUtil.isVersionValid("position.json", response.value.positionVersion)) downloadCityPosition();
                // Both business-district checks use the same businessDistrictVersion but keep
                // separate records under different file names, so identity 0 and identity 1 can be
                // fetched independently, together or not at all.
                if (VersionUtil.isVersionValid("business_district_for_geek.json", response.value.businessDistrictVersion)) downloadBusinessDistrict(0);
                if (VersionUtil.isVersionValid("business_district.json", response.value.businessDistrictVersion)) downloadBusinessDistrict(1);
                if (VersionUtil.isVersionValid("subway.json", response.value.subwayVersion)) downloadSubway();
                if (VersionUtil.isVersionValid("distance.json", response.value.distanceFilterVersion)) downloadDistance();
            }

            @Override
            public void onComplete() {

            }
        });
        // This is the only request in the class that sets status, and it is set before the request
        // is handed to HttpLauncher.execute.
        mReq.status = 3;
        HttpLauncher.execute(mReq);
    }

    /**
     * Requests the dataBase.json data set; the other single-file download methods below follow the
     * same callback pattern with their own request, response and listener method.
     */
    public void downloadBaseData() {
        GetConfigRequest mReq = new GetConfigRequest(new ApiRequestCallback<GetConfigResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetConfigResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "dataBase.json文件下载失败：%s", error.getErrorReason());

                // The APM parameter is the file name, so download failures can be told apart per
                // data set in the reported events.
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "dataBase.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetConfigResponse> response) {
                // The superclass handling runs first, before the result is checked and forwarded
                // to the listener.
                super.handleInChildThread(response);
                GetConfigResponse rsp = response.value;
                // A null value or a non-zero code is dropped silently: the listener is not called
                // and, unlike a request failure, nothing is logged or reported.
                if (null != rsp && rsp.code == 0) {
                    store.onConfigResult(response);
                }
            }


            @Override
            public void onComplete() {
                L.i("dataBase.json文件下载成功");
            }
        });
        HttpLauncher.execute(mReq);
    }


    public void downloadExtraData() {
        GetDataRequest mReq = new GetDataRequest(new ApiRequestCallback<GetDataResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetDataResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "extraData.json文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "extraData.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetDataResponse> response) {
                super.handleInChildThread(response);
                GetDataResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    // Extra data reaches the listener through onDataResult only under the same
                    // null-and-code-0 rule as the base data.
                    store.onDataResult(response);
                }
            }

            @Override
            public void onComplete() {
                L.i("extraData.json文件下载成功");
            }
        });
        HttpLauncher.execute(mReq);
    }

    public void downloadSkillWords() {
        GetSkillWordsRequest mReq = new GetSkillWordsRequest(new ApiRequestCallback<GetSkillWordsResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetSkillWordsResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "skillWord.json文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "skillWord.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetSkillWordsResponse> response) {
                super.handleInChildThread(response);
                GetSkillWordsResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    // Skill words are forwarded through onSkillWordsResult; a non-zero code is
                    // again neither forwarded nor reported.
                    store.onSkillWordsResult(response);
                }
            }

            @Override
            public void onComplete() {
                L.i("skillWord.json文件下载成功");
            }
        });
        HttpLauncher.execute(mReq);
    }

    public void downloadCityPosition() {
        GetCityPositionRequest mReq = new GetCityPositionRequest(new ApiRequestCallback<GetCityPositionResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCityPositionResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "position.json文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "position.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetCityPositionResponse> response) {
                super.handleInChildThread(response);
                GetCityPositionResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    // City positions are forwarded through onCityPositionResult under the same
                    // code-0 rule.
                    store.onCityPositionResult(response);
                }
            }

            @Override
            public void onComplete() {
                L.i("position.json文件下载成功");
            }
        });
        HttpLauncher.execute(mReq);
    }

    /**
     * identity selects which business-district data set is fetched: checkUpgrade passes 0 for the
     * business_district_for_geek.json record and 1 for business_district.json. It is final so that
     * the anonymous callback can capture it for logging and for onBusinessDistrictResult.
     */
    public void downloadBusinessDistrict(final int identity) {
        GetBusinessDistrictRequest mReq = new GetBusinessDistrictRequest(new ApiRequestCallback<GetBusinessDistrictResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBusinessDistrictResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                // identity is concatenated into the format string before the reason is
                // substituted, so with identity 1 the message begins with role : 1 followed by the
                // error reason.
                TLog.info("lib_basic_data", "role : " + identity + "文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "version")
                        .commit();

            }

            @Override
            public void handleInChildThread(RequestExtras<GetBusinessDistrictResponse> response) {
                super.handleInChildThread(response);
                GetBusinessDistrictResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    // The identity goes along with the response, telling the listener which of the
                    // two business-district data sets it received.
                    store.onBusinessDistrictResult(response, identity);
                }
            }

            @Override
            public void onComplete() {
                L.i("role : " + identity + "文件下载成功");
            }
        });
        // identity is also copied onto the request itself before execution, in addition to being
        // captured by the callback.
        mReq.identity = identity;
        HttpLauncher.execute(mReq);
    }

    public void downloadSubway() {
        GetSubwayRequest mReq = new GetSubwayRequest(new ApiRequestCallback<GetSubwayResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetSubwayResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "subway.json文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "subway.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetSubwayResponse> response) {
                // Unlike the other download callbacks, this one forwards the result without first
                // calling super.handleInChildThread.
                GetSubwayResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    store.onSubwayResult(response);
                }
            }

            // onComplete is empty here, so no completion message is logged for subway.json.
            @Override
            public void onComplete() {
            }
        });
        HttpLauncher.execute(mReq);
    }

    public void downloadDistance() {
        GetDistanceRequest mReq = new GetDistanceRequest(new ApiRequestCallback<GetDistanceResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetDistanceResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info("lib_basic_data", "distance.json文件下载失败：%s", error.getErrorReason());
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_downloadfile_fail")
                        .addParam("", "distance.json")
                        .commit();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetDistanceResponse> response) {
                super.handleInChildThread(response);
                GetDistanceResponse rsp = response.value;
                if (null != rsp && rsp.code == 0) {
                    // Distance data is forwarded through onDistanceResult only when the value is
                    // non-null and its code is 0.
                    store.onDistanceResult(response);
                }
            }

            @Override
            public void onComplete() {
                L.i("distance.json文件下载成功");
            }
        });
        HttpLauncher.execute(mReq);
    }
}
