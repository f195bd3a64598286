/*
 * Describes a POST to compensateItemClickApi with no fields, answered with
 * BossCeoItemReceiveResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

//老板领取道具
public class BossCeoItemReceiveRequest extends BaseApiRequest<BossCeoItemReceiveResponse> {

    /**
     * The callback is the only state the class holds, and it is passed straight to BaseApiRequest.
     */
    public BossCeoItemReceiveRequest(HttpCallback<BossCeoItemReceiveResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.compensateItemClickApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
