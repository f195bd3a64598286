/*
 * Posts the id of a clicked work-taste subtitle, as a string, to the subtitle endpoint. Nothing
 * else is sent, and the reply arrives at the callback as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpClickSubTitleRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String subTitleId;

    public CompanyWorkExpClickSubTitleRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteSubTitleApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
