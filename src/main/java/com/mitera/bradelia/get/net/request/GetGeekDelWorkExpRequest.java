/*
 * Describes a POST to the endpoint that deletes one work entry, chosen by workExpId. The result
 * goes to a GetGeekDelWorkExpResponse callback.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekDelWorkExpRequest extends BaseApiRequest<GetGeekDelWorkExpResponse> {

    public GetGeekDelWorkExpRequest(HttpCallback<GetGeekDelWorkExpResponse> callback) {
        super(callback);
    }

    /**
     * A String with no initializer, so it is null until the caller assigns an id.
     */
    @Expose
    public String workExpId;

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_DEL_WORK_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
