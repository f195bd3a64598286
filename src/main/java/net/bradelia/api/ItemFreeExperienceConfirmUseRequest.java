/*
 * GET to the job top ensure endpoint for one job with an action type, answered with
 * ItemFreeExperienceConfirmUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ItemFreeExperienceConfirmUseRequest extends BaseApiRequest<ItemFreeExperienceConfirmUseResponse> {
    /**
     * jobId picks the job. It and actionType both read 0 when left unset.
     */
    @Expose
    public long jobId;
    @Expose
    public int actionType;

    public ItemFreeExperienceConfirmUseRequest(HttpCallback<ItemFreeExperienceConfirmUseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobTopEnsureApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
