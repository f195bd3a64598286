/*
 * Posts msgType to disappearMsgApi and reads a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 阅后即焚消息已读上报
 */
public class GetDisappearMsgRequest extends BaseApiRequest<HttpResponse> {

    /**
     * With no constructor declared, Java supplies one that calls BaseApiRequest's no-argument
     * constructor, so this request carries no callback.
     */
    @Expose
    public String msgType;

    @Override
    public String getUrl() {
        return ApiUrls.disappearMsgApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
