/*
 * Posts bossId and jobId to ApiUrls.bombInterestApi and types the reply as
 * LikeJobWithBombResponse; both are longs set after construction, since the constructor only
 * forwards the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LikeJobWithBombRequest extends BaseApiRequest<LikeJobWithBombResponse> {
    @Expose
    public long bossId;
    @Expose
    public long jobId;

    public LikeJobWithBombRequest(HttpCallback<LikeJobWithBombResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bombInterestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
