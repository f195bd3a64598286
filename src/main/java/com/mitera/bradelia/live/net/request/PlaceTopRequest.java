/*
 * Carries five values for a GET call to LiveApiUrls.PLACE_TOP: flag plus the ids liveRoomId,
 * dialogId, lid and recordId. The callback passed to the constructor is typed for
 * PlaceTopResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.PlaceTopResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PlaceTopRequest extends BaseApiRequest<PlaceTopResponse> {
    /**
     * flag\liveRoomId\dialogId\lid\recordId
     */

    @Expose
    public int flag;

    @Expose
    public String liveRoomId;

    /**
     * dialogId is the only numeric id: unset it reads 0, while the String ids read null.
     */
    @Expose
    public long dialogId;

    @Expose
    public String lid;

    @Expose
    public String recordId;

    public PlaceTopRequest(HttpCallback<PlaceTopResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.PLACE_TOP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
