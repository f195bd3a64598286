/*
 * Sends the single exposed story string by POST to the boss profile story endpoint; the reply is
 * read only as a plain HttpResponse, with no extra fields of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostAddOrUpdateStoryRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String story;

    public PostAddOrUpdateStoryRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is read from ApiUrls each time getUrl runs, so the value that field holds
        // at that moment is the one used.
        return ApiUrls.bossProfileStoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
