/*
 * Builds a GET call to ApiUrls.interactionGeekJobApi that carries paging, a tag, a top id and a
 * filter code, and its reply is GeekGetBossResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @des 查询Boss列表
 */
public class GeekGetBossTagRequest extends BaseApiRequest<GeekGetBossResponse> {
    /**
     * page and tag are ints that default to 0 when unset.
     */
    @Expose
    public int page;
    @Expose
    public int tag;
    /**
     * A String that stays null unless set.
     */
    @Expose
    public String topId;
    @Expose
    public String filterCode;   // 新版筛选项：abc，多个字段组合传参

    public GeekGetBossTagRequest() {
    }

    public GeekGetBossTagRequest(HttpCallback<GeekGetBossResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionGeekJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
