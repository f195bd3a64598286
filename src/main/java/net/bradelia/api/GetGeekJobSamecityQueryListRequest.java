/*
 * GET request to ApiUrls.sameCityJobListApi with two exposed parameters, a securityId string and
 * the selected job id, returning a GetGeekJobSamecityQueryListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekJobSamecityQueryListRequest extends BaseApiRequest<GetGeekJobSamecityQueryListResponse> {
    @Expose
    public String securityId;
    /**
     * A long, so it holds 0 if never assigned, while securityId stays null.
     */
    @Expose
    public long jobIdSelected;

    public GetGeekJobSamecityQueryListRequest(HttpCallback<GetGeekJobSamecityQueryListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sameCityJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
