/*
 * Posts one brand work-taste id to the view count endpoint. The request carries no other field,
 * and the reply is a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpAddViewCountRequest extends BaseApiRequest<HttpResponse> {
    /**
     * This is a long, while the list reply carries brandWorkTasteId as an int, so ids taken from
     * the list widen without loss.
     */
    @Expose
    public long brandWorkTasteId;

    public CompanyWorkExpAddViewCountRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteViewCountApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
