/*
 * GET request to ApiUrls.subscribeTabsApi that carries encryptId, jobId and securityId and returns
 * GetItemSubscribeTabsResponse. It can be built with or without a callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具订阅tabs
 */
public class GetItemSubscribeTabsRequest extends BaseApiRequest<GetItemSubscribeTabsResponse> {

    /**
     * The strings encryptId and securityId default to null and jobId defaults to 0 until assigned.
     */
    @Expose
    public String encryptId;

    @Expose
    public long jobId;

    @Expose
    public String securityId;

    public GetItemSubscribeTabsRequest(HttpCallback<GetItemSubscribeTabsResponse> callback) {
        super(callback);
    }

    /**
     * No callback is attached when this form is used.
     */
    public GetItemSubscribeTabsRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeTabsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
