/*
 * Describes a request that saves a subscription's name and filter conditions for a job, sent as
 * GET and typed to SubscribeSaveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 保存订阅筛选条件
 */
public class SubscribeSaveRequest extends BaseApiRequest<SubscribeSaveResponse> {

    @Expose
    public String encryptId;
    @Expose
    public String name;
    /**
     * conditions is a single String, so the whole condition set travels as one encoded value.
     */
    @Expose
    public String conditions;
    @Expose
    public long jobId;

    public SubscribeSaveRequest(HttpCallback<SubscribeSaveResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
