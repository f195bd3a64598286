/*
 * Loads a geek card for chat settings by GET to ApiUrls.friendSetupGeekCardApi. The four fields
 * identify the geek and the expect entry, and add a securityId and a from value.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChatSettingGeekCardRequest extends BaseApiRequest<ChatSettingGeekCardResponse> {
    /**
     * geekId and expectId are longs that default to 0, while securityId and from are Strings that
     * default to null.
     */
    @Expose
    public long geekId;
    @Expose
    public long expectId;
    @Expose
    public String securityId;
    @Expose
    public String from;

    public ChatSettingGeekCardRequest(HttpCallback<ChatSettingGeekCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendSetupGeekCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
