/*
 * A GET to the boss profile experience endpoint with no parameters; its reply type is
 * GetBossExpResponse, and the callback goes to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/***
 * 获取用户的工作经历
 */
public class GetBossExpRequest extends BaseApiRequest<GetBossExpResponse> {

    public GetBossExpRequest(HttpCallback<GetBossExpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileExpApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
