/*
 * Requests the skills for one position with a GET that sends position as a string. The result is
 * parsed into GetPositionSkillsResponse and delivered to the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPositionSkillsRequest extends BaseApiRequest<GetPositionSkillsResponse> {

    @Expose
    public String position;

    public GetPositionSkillsRequest(HttpCallback<GetPositionSkillsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionSkillApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
