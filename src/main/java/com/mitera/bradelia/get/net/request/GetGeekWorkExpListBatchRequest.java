/*
 * Describes a POST of workExpIds to the batch work endpoint. Its callback is typed to the shared
 * SuccessResponse rather than to a reply class of its own.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.api.SuccessResponse;
import net.bradelia.base.BaseApiRequest;

public class GetGeekWorkExpListBatchRequest extends BaseApiRequest<SuccessResponse> {

    public GetGeekWorkExpListBatchRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    /**
     * A single String field; this class does no splitting or joining of ids itself.
     */
    @Expose
    public String workExpIds;

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_WORK_EXP_LIST_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
