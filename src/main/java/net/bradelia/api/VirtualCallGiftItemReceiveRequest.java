/*
 * Posts a claim for the call gift item to the direct-call gift endpoint, tagged with the click
 * source, and returns VirtualCallGiftItemReceiveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class VirtualCallGiftItemReceiveRequest extends BaseApiRequest<VirtualCallGiftItemReceiveResponse> {
    @Expose
    public String source;// 点击来源

    /**
     * source stays null unless assigned after construction.
     */
    public VirtualCallGiftItemReceiveRequest(HttpCallback<VirtualCallGiftItemReceiveResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.directCallGiftItemApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
