/*
 * GET request to the skill-words endpoint with no parameters. It delivers a GetSkillWordsResponse
 * to the callback passed to the constructor.
 */
package com.selrara.network.request;

import com.selrara.network.response.GetSkillWordsResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取技能词语
 */
public class GetSkillWordsRequest extends BaseApiRequest<GetSkillWordsResponse> {

    public GetSkillWordsRequest(HttpCallback<GetSkillWordsResponse> callback) {
        super(callback);
    }

    /**
     * The address is read from the shared ApiUrls settings on each call.
     */
    @Override
    public String getUrl() {
        return ApiUrls.skillWordsConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
