/*
 * GET request for the user's own items. It chooses between two endpoints on each getUrl call and
 * returns a GetItemOwnResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取我的道具接口
 */
public class GetItemOwnRequest extends BaseApiRequest<GetItemOwnResponse> {

    public GetItemOwnRequest(HttpCallback<GetItemOwnResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // True from UserManager.isBoss() selects bossMyItemApi and false selects geekMyItemApi.
        // The choice is made again on every call, so it reflects the state at send time.
        return UserManager.isBoss() ? ApiUrls.bossMyItemApi : ApiUrls.geekMyItemApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
