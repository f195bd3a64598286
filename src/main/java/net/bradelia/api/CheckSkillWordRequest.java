/*
 * Posts one candidate skill label, held in word, to jobSkillWordCheckApi and returns a
 * SuccessResponse through the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 添加技能标签的时候检查技能标签
 */
public class CheckSkillWordRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The only field this class sends; the constructor takes just the callback, so callers set it
     * directly.
     */
    @Expose
    public String word;//待校验词

    public CheckSkillWordRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobSkillWordCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
