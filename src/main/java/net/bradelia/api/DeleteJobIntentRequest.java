/*
 * POSTs an expect id and an entrance value to the expect position delete endpoint, typed to
 * DeleteJobIntentResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class DeleteJobIntentRequest extends BaseApiRequest<DeleteJobIntentResponse> {
    @Expose
    public long expectId;
    @Expose
    public int entrance;

    /**
     * Accepts an ApiRequestCallback. expectId and entrance are primitives that hold 0 until
     * assigned.
     */
    public DeleteJobIntentRequest(ApiRequestCallback<DeleteJobIntentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectPositionDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
