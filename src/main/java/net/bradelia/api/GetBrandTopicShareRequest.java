/*
 * Describes a GET call to ApiUrls.brandTopicShareApi that sends one @Expose topicId. The field is
 * null until the caller sets it, and the reply is typed as GetBrandTopicShareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandTopicShareRequest extends BaseApiRequest<GetBrandTopicShareResponse> {
    @Expose
    public String topicId;

    public GetBrandTopicShareRequest(HttpCallback<GetBrandTopicShareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTopicShareApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
