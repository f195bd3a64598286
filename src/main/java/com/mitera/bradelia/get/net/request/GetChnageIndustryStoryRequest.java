/*
 * Requests by GET the stories for one questionId, starting at offset. They are parsed into
 * GetChnageIndustryStoryResponse, whose hasMore flag and list come back together.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChnageIndustryStoryRequest extends BaseApiRequest<GetChnageIndustryStoryResponse> {
    @Expose
    public String questionId;
    /**
     * offset is an int that defaults to 0, so a fresh request starts at offset 0 unless the caller
     * advances it.
     */
    @Expose
    public int offset;

    public GetChnageIndustryStoryRequest(HttpCallback<GetChnageIndustryStoryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CHANGE_INDUSTRY_STORY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
