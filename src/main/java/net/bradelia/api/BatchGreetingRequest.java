/*
 * Extends BaseBatchApiRequest instead of BaseApiRequest and groups two sub-requests under one GET
 * to batchRunApi. BatchGreetingResponse is the combined reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class BatchGreetingRequest extends BaseBatchApiRequest<BatchGreetingResponse>{

    /**
     * Holds a whole request object rather than a plain value. Either field may stay null if the
     * caller does not set it.
     */
    @Expose
    public ChaseQueryRequest chaseQueryRequest;

    @Expose
    public ChatLeadTemplateRequest chatLeadTemplateRequest;

    public BatchGreetingRequest(HttpCallback<BatchGreetingResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
