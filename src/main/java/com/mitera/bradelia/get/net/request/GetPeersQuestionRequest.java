/*
 * Describes a GET to ApiUrls.peersQuestionApi for a page of questions. The request is keyed by
 * three IDs, expectIdV1 to expectIdV3, plus page and pageSize, and the reply is typed as
 * GetPeersQuestionResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPeersQuestionRequest extends BaseApiRequest<GetPeersQuestionResponse> {
    @Expose
    public long expectIdV1;
    @Expose
    public long expectIdV2;
    @Expose
    public long expectIdV3;

    /**
     * page and pageSize are both 0 unless the caller sets them.
     */
    @Expose
    public int page; //从哪一页开始加载
    @Expose
    public int pageSize; //页面记录数

    public GetPeersQuestionRequest(HttpCallback<GetPeersQuestionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.peersQuestionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * cancelRequest is overridden with an empty body, so calling it on this request runs none of
     * the base-class cancel logic.
     */
    @Override
    public void cancelRequest() {

    }
}
