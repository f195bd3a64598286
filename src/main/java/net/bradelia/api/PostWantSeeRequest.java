/*
 * Posts a bossId and a type, both strings, to the boss profile want-see endpoint and reads the
 * reply as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostWantSeeRequest extends BaseApiRequest<HttpResponse> {

    /**
     * bossId is a String, not a long, so it goes into the body as a quoted JSON string.
     */
    @Expose
    public String bossId;
    @Expose
    public String type;

    public PostWantSeeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileWantSeeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
