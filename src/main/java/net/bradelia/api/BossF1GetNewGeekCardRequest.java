/*
 * Fetches by GET the fresh geek F1 card for one job id, and replies with
 * BossF1GetNewGeekCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetNewGeekCardRequest extends BaseApiRequest<BossF1GetNewGeekCardResponse> {

    @Expose
    public long jobId;

    /**
     * Callback-free constructor; the non-VIP batch request holds an instance of this class and
     * takes the callback itself.
     */
    public BossF1GetNewGeekCardRequest() {
    }

    public BossF1GetNewGeekCardRequest(HttpCallback<BossF1GetNewGeekCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.freshGeekF1CardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
