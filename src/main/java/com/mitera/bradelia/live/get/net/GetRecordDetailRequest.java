/*
 * Describes the GET call that fetches one recording's details by record id. The result is
 * delivered as a GetRecordDetailResponse to the callback passed to the constructor.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetRecordDetailRequest extends BaseApiRequest<GetRecordDetailResponse> {

    @Expose
    public String recordId;

    public GetRecordDetailRequest(HttpCallback<GetRecordDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_RECORD_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
