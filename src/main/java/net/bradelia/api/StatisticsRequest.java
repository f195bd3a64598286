/*
 * POSTs a batch of tracking data as one string, and getUrl picks one of two endpoints by login
 * state.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.LBase;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 批量埋点
 */
public class StatisticsRequest extends BaseApiRequest<StatisticsResponse> {
    public StatisticsRequest(HttpCallback<StatisticsResponse> callback) {
        super(callback);
    }

    @Expose
    public String data;

    @Override
    public String getUrl() {
        // Checked on each getUrl call: when LBase.isCurrentLoginStatus() is true batchStatisticApi
        // is used, otherwise unloginStatisticsApi.
        return LBase.isCurrentLoginStatus() ? ApiUrls.batchStatisticApi : ApiUrls.unloginStatisticsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
