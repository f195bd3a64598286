/*
 * Describes a GET to ApiUrls.myPostApi for one page of the user's posts of a given postType and
 * sourceType, with the reply typed as GetMyPostResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *
 * @describe 获取我的帖子
 */

public class GetMyPostRequest extends BaseApiRequest<GetMyPostResponse> {

    /**
     * All three fields are ints, so each one defaults to 0 if the caller leaves it unassigned.
     */
    @Expose
    public int postType; //类型
    @Expose
    public int page; //页码
    @Expose
    public int sourceType; //来源标记


    public GetMyPostRequest(HttpCallback<GetMyPostResponse> callback) {
        super(callback);
    }



    @Override
    public String getUrl() {
        return ApiUrls.myPostApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
