/*
 * Describes a GET to useChatBlockCardApi that sends two strings, securityId and encryptBlockBagId,
 * answered with SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BlockUserCardRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String securityId;

    /**
     * Kept as an opaque string and passed on exactly as the caller sets it.
     */
    @Expose
    public String encryptBlockBagId;

    public BlockUserCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.useChatBlockCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
