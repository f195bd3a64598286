/*
 * POST to ApiUrls.geekInterviewComplainApi with complaint text and an interview id; the reply is
 * typed only as a base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekComplainRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String content;
    @Expose
    public long interviewId;

    public GeekComplainRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInterviewComplainApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
