/*
 * Describes a deprecated POST to the job position divide endpoint carrying a position code and job
 * name, answered by PositionDividerResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

@Deprecated
public class PositionDividerRequest extends BaseApiRequest<PositionDividerResponse> {
    @Expose
    public long positionCode;
    @Expose
    public String jobName;

    public PositionDividerRequest(HttpCallback<PositionDividerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPositionDivideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
