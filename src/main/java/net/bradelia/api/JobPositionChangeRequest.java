/*
 * Looks up flags for one position code: the long position is the only @Expose field and is sent by
 * GET to ApiUrls.jobPositionChangeApi, with the answer typed as JobPositionChangeResponse and its
 * four boolean flags.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS职位对应的工种信息请求
 */
public class JobPositionChangeRequest extends BaseApiRequest<JobPositionChangeResponse> {
    @Expose
    public long position;

    public JobPositionChangeRequest(HttpCallback<JobPositionChangeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPositionChangeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
