/*
 * Sends a GET to ApiUrls.skillSuggestApi with no fields of its own, and the callback is typed to
 * GeekSkillSuggestResponse, whose skillWords list carries the result.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取候选人技能标签默认列表
 */
public class GeekSkillSuggestRequest extends BaseApiRequest<GeekSkillSuggestResponse> {

    public GeekSkillSuggestRequest(HttpCallback<GeekSkillSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.skillSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
