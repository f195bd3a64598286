/*
 * Asks, by GET to one fixed endpoint, for the tip text tied to a piece of content, naming it with
 * contentId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetTopicTipsRequest extends BaseApiRequest<GetTopicTipsResponse> {
    @Expose
    public String contentId;//内容编号

    /**
     * The only constructor takes the callback and hands it straight to the base request.
     */
    public GetTopicTipsRequest(HttpCallback<GetTopicTipsResponse> callback){
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.topicTipsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
