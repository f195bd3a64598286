/*
 * Describes a parameterless GET request for the skill-word configuration at
 * ApiUrls.skillWordsConfigApi. The result is typed as GetSkillWordsResponse and goes to the
 * constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取技能词列表
 *
 */
public class GetSkillWordsRequest extends BaseApiRequest<GetSkillWordsResponse>{

    public GetSkillWordsRequest(HttpCallback<GetSkillWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.skillWordsConfigApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
