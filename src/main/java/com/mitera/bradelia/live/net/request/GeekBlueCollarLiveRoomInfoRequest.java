/*
 * Defines a GET request for one room's information by live record id; the reply type is the room
 * bean ServerBlueCollarLiveRoomBean itself, not a separate response class.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveRoomInfoRequest extends BaseApiRequest<ServerBlueCollarLiveRoomBean> {

    /**
     * Null until assigned; the constructor takes only the callback.
     */
    @Expose
    public String liveRecordId;

    public GeekBlueCollarLiveRoomInfoRequest(HttpCallback<ServerBlueCollarLiveRoomBean> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_ROOM_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
