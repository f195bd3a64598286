/*
 * Describes a parameterless GET for the work entry list. The result comes back through the
 * callback as GetGeekWorkExpListResponse, whose list field holds the entries.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekWorkExpListRequest extends BaseApiRequest<GetGeekWorkExpListResponse> {
    public GetGeekWorkExpListRequest(HttpCallback<GetGeekWorkExpListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_WORK_EXP_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
