/*
 * Asks by GET for the job ids tied to a single answerId. The reply is a GetAssociatedJobResponse,
 * whose jobIdList holds the ids as Long values.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAssociatedJobRequest extends BaseApiRequest<GetAssociatedJobResponse> {
    @Expose
    public String answerId;

    public GetAssociatedJobRequest(HttpCallback<GetAssociatedJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ASSOCIATED_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
