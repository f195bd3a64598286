/*
 * Posts the jobsSecurityIds string to the promote job open-jobs endpoint; the reply is a
 * PromoteJobBatchOpenResponse with titles, opened job lines and a quick-top dialog.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PromoteJobBatchOpenRequest extends BaseApiRequest<PromoteJobBatchOpenResponse> {

    /**
     * The ids travel as one String rather than a list, so several ids must be packed into a single
     * value by the caller.
     */
    @Expose
    public String jobsSecurityIds;

    public PromoteJobBatchOpenRequest(HttpCallback<PromoteJobBatchOpenResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.promoteJobOpenJobsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
