/*
 * A GET to the blue collar expect recommend endpoint with two long parameters, expectId and
 * tipType, both 0 unless set. The callback is an ApiRequestCallback passed unchanged to the base
 * class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

public class GetBlueCollarRecommendRequest extends BaseApiRequest<GetBlueCollarRecommendResponse> {

    @Expose
    public long expectId;
    @Expose
    public long tipType;

    public GetBlueCollarRecommendRequest(ApiRequestCallback<GetBlueCollarRecommendResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarExpectRecommendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
