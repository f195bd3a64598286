/*
 * POST request that opens the smurfs feature for the job given by jobId. Its reply type is the
 * base HttpResponse itself, so the reply carries only the base response's fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class BossSmurfsOpenRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String jobId;

    public BossSmurfsOpenRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.smurfsOpenApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
