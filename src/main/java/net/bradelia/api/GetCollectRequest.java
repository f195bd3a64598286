/*
 * POST request to ApiUrls.momentCollectApi that sends a collect operation on one piece of content,
 * described by contentId, integer operateType and collectType codes, and the lid, sceneId and
 * source strings; the reply is a GetCollectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCollectRequest extends BaseApiRequest<GetCollectResponse> {

    public GetCollectRequest(HttpCallback<GetCollectResponse> callback) {
        super(callback);
    }

    @Expose
    public String contentId;
    @Expose
    public int operateType;
    @Expose
    public int collectType;
    @Expose
    public String lid;
    @Expose
    public String sceneId;
    @Expose
    public String source;

    @Override
    public String getUrl() {
        return ApiUrls.momentCollectApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
