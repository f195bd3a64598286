/*
 * Defines a GET request for checking a live command: it supplies only the URL constant, the method
 * and one exposed field, and hands the callback to BaseApiRequest, typed by
 * CheckBlueLiveCommandResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.CheckBlueLiveCommandResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckBlueLiveCommandRequest extends BaseApiRequest<CheckBlueLiveCommandResponse> {

    /**
     * Null until the caller assigns it; the constructor does not take it.
     */
    @Expose
    public String command;

    public CheckBlueLiveCommandRequest(HttpCallback<CheckBlueLiveCommandResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_CHECK_BLUE_LIVE_COMMAND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
