/*
 * Describes a GET request that adds or removes a favorite on a media record for a boss; a single
 * favor flag selects the action, and the reply is a FavorMediaResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 收藏媒体
 */
public class FavorMediaRequest extends BaseApiRequest<FavorMediaResponse> {

    /**
     * 媒体记录ID
     */
    @Expose
    public String mediaId;

    /**
     * boss的id
     */
    @Expose
    public String bossId;

    /**
     * 是否收藏，true:收藏，false：取消
     */
    @Expose
    public boolean favor;

    public FavorMediaRequest(HttpCallback<FavorMediaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.favorMediaApi;
    }

    @Override
    public RequestMethod getMethod() {
        // Adding and removing both go through this GET, and only the favor flag differs.
        return RequestMethod.GET;
    }
}
