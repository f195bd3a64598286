/*
 * Builds a POST to ApiUrls.projExpDeleteApi that carries one exposed project id, and its reply is
 * GeekDeleteProjectExpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekDeleteProjectExpRequest extends BaseApiRequest<GeekDeleteProjectExpResponse> {
    /**
     * A long that stays 0 unless the caller sets it, so it must be filled before sending.
     */
    @Expose
    public long projectId;

    public GeekDeleteProjectExpRequest(HttpCallback<GeekDeleteProjectExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.projExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
