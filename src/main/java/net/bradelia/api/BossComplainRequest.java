/*
 * Posts a complaint's text for one interview id to the interview complain endpoint, with the base
 * HttpResponse as its reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class BossComplainRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Ties the complaint to an interview; it is 0 unless the caller sets it.
     */
    @Expose
    public long interviewId;

    @Expose
    public String content;

    public BossComplainRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossInterviewComplainApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
