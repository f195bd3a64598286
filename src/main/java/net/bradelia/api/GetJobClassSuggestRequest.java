/*
 * POST request to ApiUrls.jobPositionSuggestApi that sends a jobType and a keyword in name and
 * returns GetJobClassSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取关键词下的岗位分类联想词接口
 */
public class GetJobClassSuggestRequest extends BaseApiRequest<GetJobClassSuggestResponse> {

    /**
     * Defaults to 0 until set.
     */
    @Expose
    public int jobType;

    @Expose
    public String name; // 关键词

    public GetJobClassSuggestRequest(HttpCallback<GetJobClassSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPositionSuggestApi;
    }

    /**
     * Sent as POST even though it only reads suggestions, so the fields travel in the request body
     * form the base class uses for POST.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
