/*
 * POSTs a single job id to the job-name-change check endpoint and types the result as
 * CustomerChangeJobNameDialogResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.customer.bean.CustomerChangeJobNameDialogResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerChangeJobCheck extends BaseApiRequest<CustomerChangeJobNameDialogResponse> {
    @Expose
    public String jobId;

    /**
     * The callback comes first and jobId second here, unlike CustomerChangeJob, which takes its
     * callback last.
     */
    public CustomerChangeJobCheck(HttpCallback<CustomerChangeJobNameDialogResponse> callback, String jobId) {
        super(callback);
        this.jobId = jobId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobNameChangeCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
