/*
 * Checks one custom skill label with a GET to sensitiveWordCheckApi. It sends word together with a
 * garbageModelType string, and the reply reports whether the word is sensitive.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查工作方向的自定义技能标签
 */
public class CheckWorkDirectionSkillWordRequest extends BaseApiRequest<CheckWorkDirectionSkillWordResponse> {

    /**
     * A ready-made value for garbageModelType. Nothing in this class assigns it, so callers must
     * copy it into the field themselves; otherwise garbageModelType stays null.
     */
    public static final String GARBAGE_MODEL_TYPE_SKILL_LABEL = "25";
    /**
     * 自定义技能标签
     */
    @Expose
    public String word;

    /**
     * 检查类型
     */
    @Expose
    public String garbageModelType;

    public CheckWorkDirectionSkillWordRequest(HttpCallback<CheckWorkDirectionSkillWordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sensitiveWordCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
