/*
 * Describes a GET request to ApiUrls.refinedGeekEntranceApi, typed to
 * GetRefinedGeekEntranceResponse. It carries a job id and a source code, and it can be built with
 * or without an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:精选牛人入口
 */
public class GetRefinedGeekEntranceRequest extends BaseApiRequest<GetRefinedGeekEntranceResponse> {

    public GetRefinedGeekEntranceRequest() {
    }

    public GetRefinedGeekEntranceRequest(HttpCallback<GetRefinedGeekEntranceResponse> callback) {
        super(callback);
    }

    @Expose
    public long jobId;

    @Expose
    public int source;

    /**
     * Named values for source: SOURCE_F2 is 2 and SOURCE_F1 is 1. Because these constants are
     * static, Gson does not serialize them along with the instance's fields.
     */
    public static final int SOURCE_F2 = 2;

    public static final int SOURCE_F1 = 1;

    @Override
    public String getUrl() {
        return ApiUrls.refinedGeekEntranceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
