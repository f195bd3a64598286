/*
 * A GET to the job question mine endpoint for one long jobId. It has no callback constructor, so
 * it is built bare, as when nested in GetBossJobDetailBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossJobQaRequest extends BaseApiRequest<GetUserJobQaResponse> {
    @Expose
    public long jobId;//职位id

    @Override
    public String getUrl() {
        return ApiUrls.jobQuestionMineApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
