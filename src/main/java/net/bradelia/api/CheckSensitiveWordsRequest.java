/*
 * Sends a brand's title and introduce text together in one POST to brandSensitiveWordsApi. The
 * reply is parsed as EmptyResponse for the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 新增/编辑品牌 检测敏感词
 */
public class CheckSensitiveWordsRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * 品牌名称
     */
    @Expose
    public String title;

    /**
     * 品牌介绍
     */
    @Expose
    public String introduce;

    /**
     * Only stores the callback; title and introduce are public fields that the caller assigns
     * directly after construction.
     */
    public CheckSensitiveWordsRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSensitiveWordsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
