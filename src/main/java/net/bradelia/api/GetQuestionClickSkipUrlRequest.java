/*
 * Describes a GET request to ApiUrls.connectGeekReqLinkApi, typed to
 * GetQuestionClickSkipUrlReponse. Its one parameter, bossId, is a string marked with Gson's
 * @Expose, and the callback given to the constructor goes straight to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 补充回答
 */

public class GetQuestionClickSkipUrlRequest extends BaseApiRequest<GetQuestionClickSkipUrlReponse> {

    @Expose
    public String bossId;

    public GetQuestionClickSkipUrlRequest(HttpCallback<GetQuestionClickSkipUrlReponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.connectGeekReqLinkApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
