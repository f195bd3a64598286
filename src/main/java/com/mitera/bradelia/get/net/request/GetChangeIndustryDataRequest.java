/*
 * Requests by GET the change-industry data described by five code strings: experience, current
 * location and position, and expected location and position. The result reaches the callback as
 * GetChangeIndustryDataResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChangeIndustryDataRequest extends BaseApiRequest<GetChangeIndustryDataResponse> {
    /**
     * All five codes are Strings that stay null unless assigned, since this class sets no
     * defaults.
     */
    @Expose
    public String experienceCode;
    @Expose
    public String currentLocationCode;
    @Expose
    public String currentPositionCode;
    @Expose
    public String expectLocationCode;
    @Expose
    public String expectPositionCode;


    public GetChangeIndustryDataRequest(HttpCallback<GetChangeIndustryDataResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CHANGE_INDUSTRY_DATA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
