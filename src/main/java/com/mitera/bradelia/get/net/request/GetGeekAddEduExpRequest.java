/*
 * Describes a POST to the endpoint for adding an education entry. It declares no exposed fields of
 * its own, and its result reaches the GetGeekAddEduExpResponse callback given to the constructor.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekAddEduExpRequest extends BaseApiRequest<GetGeekAddEduExpResponse> {

    public GetGeekAddEduExpRequest(HttpCallback<GetGeekAddEduExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_ADD_EDU_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
