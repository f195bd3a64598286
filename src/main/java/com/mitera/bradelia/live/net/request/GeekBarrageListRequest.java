/*
 * Defines a paged GET request for the barrage list of one live record, answered with a
 * GeekBarrageListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekBarrageListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBarrageListRequest extends BaseApiRequest<GeekBarrageListResponse> {

    @Expose
    public String liveRecordId;

    /**
     * No starting value is set here, so an unset page reads 0; the caller picks each page number.
     */
    @Expose
    public int page;

    public GeekBarrageListRequest(HttpCallback<GeekBarrageListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BARRAGE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
