/*
 * Fetches recommended keywords with a GET to ApiUrls.geekRecommendKeywordsApi that sends
 * positionCode, expectId, cityCode and a search string, and reads the reply into
 * GetBossF1FilterKeywordResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * F1推荐条件
 */
public class GetGeekF1FilterKeywordRequest extends BaseApiRequest<GetBossF1FilterKeywordResponse> {

    /**
     * The numeric fields default to 0 and search to null when the caller leaves them unset.
     */
    @Expose
    public long positionCode;
    @Expose
    public long expectId;
    @Expose
    public int cityCode;
    @Expose
    public String search;

    public GetGeekF1FilterKeywordRequest(HttpCallback<GetBossF1FilterKeywordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekRecommendKeywordsApi;
    }

    @Override

    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
