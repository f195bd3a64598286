/*
 * POSTs the marking of an interview result in a geek's multi-round interview flow. The interview
 * is identified by interviewId, and the reply is a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 描述:牛人多面，标记面试结果
 */
public class GeekInterviewGetResultRequest extends BaseApiRequest<HttpResponse> {
	/**
	 * The annotation and the field share one line. It is still an exposed long, and it is 0 if
	 * unset.
	 */
	@Expose	public long interviewId;

    public GeekInterviewGetResultRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInterviewResultApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
