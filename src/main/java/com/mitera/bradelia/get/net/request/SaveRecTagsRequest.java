/*
 * Saves the chosen recommendation tags by POSTing tagIds to the save endpoint, and gets only a
 * generic HttpResponse in return.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 保存推荐标签
 */

public class SaveRecTagsRequest extends BaseApiRequest<HttpResponse> {

    /**
     * All tag IDs travel in this single String, so the caller decides how they are joined.
     */
    @Expose
    public String tagIds;

    public SaveRecTagsRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.saveRecTagsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
