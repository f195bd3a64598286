/*
 * Describes a GET to ApiUrls.myInterestApi for one page of the user's interest list of a given
 * interestType, with the reply typed as GetMyInterestResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @describe  我感兴趣 列表数据
 */

public class GetMyInterestRequest extends BaseApiRequest<GetMyInterestResponse> {

    /**
     * Both fields are ints, so an unassigned type or page is sent as 0.
     */
    @Expose
    public int interestType; //类型
    @Expose
    public int page; //页码

    public GetMyInterestRequest(HttpCallback<GetMyInterestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.myInterestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
