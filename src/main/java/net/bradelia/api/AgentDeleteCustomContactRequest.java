/*
 * POST request to ApiUrls.intermediaryDeleteContactApi that removes one custom contact, identified
 * by a String contactId. Its callback receives a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 代理人删除已添加的自定义联系人
 *
 */

public class AgentDeleteCustomContactRequest extends BaseApiRequest<HttpResponse> {

    /**
     * The only parameter. It is null until the caller assigns it.
     */
    @Expose
    public String contactId;

    public AgentDeleteCustomContactRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.intermediaryDeleteContactApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
