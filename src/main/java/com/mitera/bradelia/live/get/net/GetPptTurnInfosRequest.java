/*
 * Describes the GET call, keyed by record id, that fetches the slide turn data of a recording. The
 * callback receives a GetPptTurnInfosResponse; the record id is the only parameter.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPptTurnInfosRequest extends BaseApiRequest<GetPptTurnInfosResponse> {

    @Expose
    public String recordId;

    public GetPptTurnInfosRequest(HttpCallback<GetPptTurnInfosResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_PPT_TURN_INFOS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
