/*
 * Describes a GET request with no parameters to ApiUrls.schoolCircleBaseInfoApi, typed to
 * GetSchoolBaseInfoResponse. Its only constructor takes an HttpCallback and passes it to the base
 * class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolBaseInfoRequest extends BaseApiRequest<GetSchoolBaseInfoResponse> {

    public GetSchoolBaseInfoRequest(HttpCallback<GetSchoolBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolCircleBaseInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
