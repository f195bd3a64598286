/*
 * GET request for the item-mall list that picks the boss or geek endpoint from
 * UserManager.isBoss() each time the URL is read.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具商城列表
 */
public class GetItemMallRequest extends BaseApiRequest<GetItemMallResponse> {

    /**
     * No-argument form, so no callback is attached.
     */
    public GetItemMallRequest() {
        super();
    }

    /**
     * Takes an ApiRequestCallback, not the HttpCallback the other requests here use.
     */
    public GetItemMallRequest(ApiRequestCallback<GetItemMallResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // A true result selects itemMallBossApi and a false one itemMallGeekApi.
        return UserManager.isBoss() ? ApiUrls.itemMallBossApi : ApiUrls.itemMallGeekApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
