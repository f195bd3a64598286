/*
 * Describes a GET call to the feed list endpoint. Callers create it with a callback for
 * GetFeedListResponse, then assign its public fields for paging, sorting, scene and topic before
 * sending it.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetFeedListRequest extends BaseApiRequest<GetFeedListResponse> {

    public GetFeedListRequest(HttpCallback<GetFeedListResponse> callback) {
        super(callback);
    }

    @Expose
    public int pullType;

    @Expose
    public String sortType;

    @Expose
    public int sourceType;

    @Expose
    public String sceneId;

    @Expose
    public String sceneExperimentId;

    //话题流id
    @Expose
    public String topicId;

    @Expose
    public int filterType;

    /**
     * offset, pullType, sourceType and filterType are plain ints, so each one is 0 unless the
     * caller sets it; the String fields stay null.
     */
    @Expose
    public int offset;

    @Override
    public String getUrl() {
        return ApiUrls.URL_GET_FEED_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
