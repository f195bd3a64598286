/*
 * Describes a GET to ApiUrls.personInfoBackApi that carries a single int type, with the reply
 * typed as GetPersonInfoBackReponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPersonInfoBackRequest extends BaseApiRequest<GetPersonInfoBackReponse> {
    /**
     * If type is never assigned, it is sent as 0.
     */
    @Expose
    public int type; // 类型

    public GetPersonInfoBackRequest(HttpCallback<GetPersonInfoBackReponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.personInfoBackApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
