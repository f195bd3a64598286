/*
 * Describes a parameterless GET call for the gift list. The call's result reaches the
 * GetGiftListResponse callback given to the constructor, the only state this request holds.
 */
package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGiftListRequest extends BaseApiRequest<GetGiftListResponse> {

    public GetGiftListRequest(HttpCallback<GetGiftListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_GIFT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
