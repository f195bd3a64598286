/*
 * POSTs a geek's sign-in for an interview, sending the interview id and an int from value. The
 * reply is a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekInterviewSignRequest extends BaseApiRequest<HttpResponse> {

	@Expose	public long interviewId;
	/**
	 * The from value is an int and is 0 when the caller leaves it unset.
	 */
	@Expose	public int from;

	public GeekInterviewSignRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInterviewSignApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
