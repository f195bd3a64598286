package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Posts the completed skills for a job as one string.
 */
public class SKillPerfectUpdateRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @a_2
    public long jobId;
    @a_2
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
