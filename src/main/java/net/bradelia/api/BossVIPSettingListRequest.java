/*
 * GET request with no parameters that fetches the VIP switch settings list. Nothing beyond the
 * callback is supplied, and the reply is parsed as BossVIPAssistantManagerListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVIPSettingListRequest extends BaseApiRequest<BossVIPAssistantManagerListResponse> {

    public BossVIPSettingListRequest(HttpCallback<BossVIPAssistantManagerListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipSwitchSettingListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
