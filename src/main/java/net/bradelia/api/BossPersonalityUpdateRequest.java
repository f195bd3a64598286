/*
 * Saves the recruiter's hobby and character text by POSTing both to the label save endpoint, with
 * a SuccessResponse sent back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossPersonalityUpdateRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Each value is one String, and nothing here splits or validates the values before they are
     * sent.
     */
    @Expose
    public String hobby;
    @Expose
    public String character;

    public BossPersonalityUpdateRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossLabelSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
