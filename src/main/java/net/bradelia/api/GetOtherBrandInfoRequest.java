/*
 * Looks up another brand's info with a GET that sends brandId, comId and encryptBrandId. It takes
 * an ApiRequestCallback rather than an HttpCallback, and the reply is parsed into
 * GetBrandInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetOtherBrandInfoRequest extends BaseApiRequest<GetBrandInfoResponse> {
    @Expose
    public String brandId;
    @Expose
    public String comId;
    @Expose
    public String encryptBrandId;

    public GetOtherBrandInfoRequest(ApiRequestCallback<GetBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.otherBrandInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Lists only brandId and comId, so encryptBrandId never shows up in this text even when it is
     * set.
     */
    @Override
    public String toString() {
        return "GetOtherBrandInfoRequest{" +
                "brandId='" + brandId + '\'' +
                ", comId='" + comId + '\'' +
                '}';
    }
}
