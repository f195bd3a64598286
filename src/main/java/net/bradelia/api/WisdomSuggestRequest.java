/*
 * Sends the given content as a GET to the chat notice endpoint and returns WisdomSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class WisdomSuggestRequest extends BaseApiRequest<WisdomSuggestResponse> {
    /**
     * Stays null unless assigned after construction.
     */
    @Expose
    public String content;

    public WisdomSuggestRequest(HttpCallback<WisdomSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatNoticeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
