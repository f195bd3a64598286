/*
 * Describes a GET request to ApiUrls.bossGeekDetailGetApi with no parameters of its own, typed to
 * GetResumeDetailResponse. It can be built with or without an HttpCallback, and
 * GetResumeDetailBatchRequest holds one as a field.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 获取牛人收到的详情和能力图谱
 */
public class GetResumeDetailRequest extends BaseApiRequest<GetResumeDetailResponse> {

    public GetResumeDetailRequest() {
    }

    public GetResumeDetailRequest(HttpCallback<GetResumeDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossGeekDetailGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
