/*
 * Fetches the user's notification setting list by GET with no parameters, reading the reply into
 * GetUserNotifySettingListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserNotifySettingListRequest extends BaseApiRequest<GetUserNotifySettingListResponse> {

    /**
     * The only constructor, so every instance passes a callback to the base.
     */
    public GetUserNotifySettingListRequest(HttpCallback<GetUserNotifySettingListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifySettingGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
