/*
 * Posts a like state for one brand work-taste entry and hands the reply to the callback as a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpLikeRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandWorkTasteId;
    /**
     * state is an int code whose values the server defines, and it holds 0 unless set.
     */
    @Expose
    public int state;

    public CompanyWorkExpLikeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteLikeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
