/*
 * Saves the recruiter's self-introduction text by POSTing it to the profile introduce endpoint,
 * and the outcome arrives as a ResultResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeSaveIntroduceRequest extends BaseApiRequest<ResultResponse> {
    /**
     * This class does no length or null check on the text before it is sent.
     */
    @Expose
    public String introduce;

    public BossHomeSaveIntroduceRequest(HttpCallback<ResultResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileIntroduceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
