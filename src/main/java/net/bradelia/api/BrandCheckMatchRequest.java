/*
 * GET request that checks whether brandName matches the company given by comName and comId. The
 * reply says whether a match exists and carries the matched brand-company bean.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandCheckMatchRequest extends BaseApiRequest<BrandCheckMatchResponse> {

    @Expose
    public String brandName;

    @Expose
    public String comName;

    @Expose
    public String comId;

    public BrandCheckMatchRequest(HttpCallback<BrandCheckMatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComMatchCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
