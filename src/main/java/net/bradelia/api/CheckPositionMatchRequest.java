/*
 * Issues a GET to positionMatchCheckApi and hands the MatchResponse reply to the callback. The
 * class declares no @Expose fields, so it adds no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查职位是否匹配api
 */
public class CheckPositionMatchRequest extends BaseApiRequest<MatchResponse> {

    public CheckPositionMatchRequest(HttpCallback<MatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionMatchCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
