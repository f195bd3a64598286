/*
 * Describes a parameterless GET for the education entry list. The result arrives through the
 * callback as GetGeekEduExpListResponse, whose list field holds the entries.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekEduExpListRequest extends BaseApiRequest<GetGeekEduExpListResponse> {

    public GetGeekEduExpListRequest(HttpCallback<GetGeekEduExpListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_EDU_EXP_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
