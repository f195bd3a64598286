/*
 * Posts a single securityId to ApiUrls.preCheckChatApi, and the reply type is UnlockChatResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChatBlockRequest extends BaseApiRequest<UnlockChatResponse> {

    /**
     * The only parameter, an opaque String that this class passes on unchanged.
     */
    @Expose
    public String securityId;

    public ChatBlockRequest(HttpCallback<UnlockChatResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.preCheckChatApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
