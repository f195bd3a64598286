/*
 * Fetches by GET the full topic set for one expectPositionCode and returns it as
 * GetChangeIndustryTopicAllResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChangeIndustryTopicAllRequest extends BaseApiRequest<GetChangeIndustryTopicAllResponse> {

    /**
     * The only parameter; it is null if the caller does not set it, since the class gives no
     * default.
     */
    @Expose
    public String expectPositionCode;

    public GetChangeIndustryTopicAllRequest(HttpCallback<GetChangeIndustryTopicAllResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CHANGE_INDUSTRY_TOPIC_ALL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
