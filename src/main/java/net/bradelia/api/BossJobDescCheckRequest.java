/*
 * Submits a job description for checking by POSTing its text with the position and the job type,
 * and returns a BossJobDescCheckResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossJobDescCheckRequest extends BaseApiRequest<BossJobDescCheckResponse> {

    /**
     * Sent as given; this class neither trims the text nor limits its length.
     */
    @Expose
    public String postDescription;
    @Expose
    public long position;
    @Expose
    public int jobType;

    public BossJobDescCheckRequest(HttpCallback<BossJobDescCheckResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobDescCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
