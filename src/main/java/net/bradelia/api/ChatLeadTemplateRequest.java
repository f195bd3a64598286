/*
 * Fetches the template with a GET to ApiUrls.chatLeadTemplateApi that takes no parameters, and the
 * result is typed as a ChatLeadTemplateRespone.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 通用会话引导模版请求
 */
public class ChatLeadTemplateRequest extends BaseApiRequest<ChatLeadTemplateRespone> {

    public ChatLeadTemplateRequest(HttpCallback<ChatLeadTemplateRespone> callback) {
        super(callback);
    }

    /**
     * The form without a callback, built through BaseApiRequest's no-argument constructor.
     */
    public ChatLeadTemplateRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatLeadTemplateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
