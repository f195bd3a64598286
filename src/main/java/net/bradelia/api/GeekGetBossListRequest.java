/*
 * Builds a GET call to ApiUrls.interviewMediaBossListApi that carries one media room id, and its
 * reply is GeekGetBossListResponse.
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
public class GeekGetBossListRequest extends BaseApiRequest<GeekGetBossListResponse> {
    /**
     * A String id that stays null unless the caller sets it.
     */
    @Expose
    public String mediaRoomId;

    public GeekGetBossListRequest(HttpCallback<GeekGetBossListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaBossListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
