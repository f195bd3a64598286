/*
 * Posts a single email field to bossEmailCheckApi and hands the CheckResumeEmailResponse reply to
 * the callback supplied at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验简历邮箱api
 */
public class CheckResumeEmailRequest extends BaseApiRequest<CheckResumeEmailResponse> {

    /**
     * 邮箱
     */
    @Expose
    public String email;

    public CheckResumeEmailRequest(HttpCallback<CheckResumeEmailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is fixed; there is no role check like the one in several Circle requests here.
        return ApiUrls.bossEmailCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
