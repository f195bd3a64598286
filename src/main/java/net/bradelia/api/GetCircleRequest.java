/*
 * GET request for the topic message entrance whose address depends on the current user's role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleRequest extends BaseApiRequest<GetCircleEntranceResponse> {

    public GetCircleRequest(HttpCallback<GetCircleEntranceResponse> hcb) {
        super(hcb);
    }

    /**
     * UserManager.isBoss() is read each time getUrl runs, so a boss gets bossTopicMsgEntranceApi
     * and anyone else geekTopicMsgEntranceApi; a role change before sending changes the target.
     */
    @Override
    public String getUrl() {
        if (UserManager.isBoss()) {
            return ApiUrls.bossTopicMsgEntranceApi;
        } else {
            return ApiUrls.geekTopicMsgEntranceApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
