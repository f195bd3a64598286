/*
 * Posts only the user's hire date, as a string whose format the server sets, to the work-taste
 * user-info endpoint. The reply is a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpUpdateUserInfoRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String hireDate;

    public CompanyWorkExpUpdateUserInfoRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteUserInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
