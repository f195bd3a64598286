/*
 * Submits a registration application by POST with text fields and four int flags. The callback
 * receives only the base HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetApplyRegisterRequest extends BaseApiRequest<HttpResponse> {

    @Expose public String positionName;
    /**
     * expectIds and personalTags are single Strings, so callers pack any multiple values into one
     * string.
     */
    @Expose public String expectIds;
    @Expose public String workYears;
    @Expose public String lastCompany;
    @Expose public String advantage;
    @Expose public String name;
    /**
     * The four is* fields are ints, not booleans, and each stays 0 unless assigned.
     */
    @Expose public int isPeerExchange;
    @Expose public int isResourceCooperation;
    @Expose public int isCounselingHelp;
    @Expose public int isExpandConnections;
    @Expose public String  personalTags;

    public GetApplyRegisterRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_APPLY_REGISTER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
