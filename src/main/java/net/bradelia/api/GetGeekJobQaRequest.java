/*
 * GET request to ApiUrls.geekJobQuestionApi for the job given by the exposed jobId, parsed as
 * GetUserJobQaResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekJobQaRequest extends BaseApiRequest<GetUserJobQaResponse> {
    /**
     * With no constructor declared, only the implicit no-argument one exists, so no callback is
     * passed in at construction.
     */
    @Expose
    public long jobId;

    @Override
    public String getUrl() {
        return ApiUrls.geekJobQuestionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
