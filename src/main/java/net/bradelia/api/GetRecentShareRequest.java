/*
 * Describes a GET request for recent share records at ApiUrls.mateShareRecentListApi, typed to
 * GetRecentShareResponse. It carries two string parameters, geekId and suid, both marked with
 * Gson's @Expose, and it can be built with or without an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:查询最近的分享记录
 */
public class GetRecentShareRequest extends BaseApiRequest<GetRecentShareResponse> {

    @Expose
    public String geekId;

    @Expose
    public String suid;

    public GetRecentShareRequest() {
    }

    public GetRecentShareRequest(HttpCallback<GetRecentShareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mateShareRecentListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
