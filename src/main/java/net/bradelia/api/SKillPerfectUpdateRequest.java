/*
 * Posts a job's skills, packed into the single string skillsStr, to the job skills perfect update
 * endpoint for the job in jobId, and reads the outcome as SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SKillPerfectUpdateRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public long jobId;
    @Expose
    public String skillsStr;

    public SKillPerfectUpdateRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobSkillsPerfectUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
