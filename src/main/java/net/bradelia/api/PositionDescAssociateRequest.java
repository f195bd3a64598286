/*
 * Describes a POST to the job description associate endpoint carrying text content, a job name and
 * a long position.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PositionDescAssociateRequest extends BaseApiRequest<PositionDescAssociateResponse> {
    @Expose
    public String content;
    @Expose
    public String jobName;
    /**
     * A long, unlike the two String fields above. If left unset it is 0.
     */
    @Expose
    public long position;

    public PositionDescAssociateRequest(HttpCallback<PositionDescAssociateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobDescAssociateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
