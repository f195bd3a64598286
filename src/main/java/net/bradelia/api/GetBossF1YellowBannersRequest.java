/*
 * A GET to the yellow banners endpoint with a long jobId and an int sortType, both 0 unless set;
 * the reply type is GetBossF1YellowBannersResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossF1YellowBannersRequest extends BaseApiRequest<GetBossF1YellowBannersResponse> {

    @Expose
    public long jobId;
    @Expose
    public int sortType;

    /**
     * Passes no callback to the base class; the other constructor supplies one.
     */
    public GetBossF1YellowBannersRequest() {
    }

    public GetBossF1YellowBannersRequest(HttpCallback<GetBossF1YellowBannersResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.yellowBannersApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
