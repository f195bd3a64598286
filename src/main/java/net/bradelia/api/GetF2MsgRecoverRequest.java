/*
 * Sends operatorType in a GET to ApiUrls.vipFriendFilterRecoverApi and reads the reply into
 * GetF2VIPFriendFilterResponse, the same type the banner request uses.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述：消息过滤的开关、恢复接口
 */
public class GetF2MsgRecoverRequest extends BaseApiRequest<GetF2VIPFriendFilterResponse> {

    /**
     * Named int constants 0 and 1, declared next to operatorType.
     */
    public static final int CLOSE_STATUS = 0;
    public static final int RECOVER_STATUS = 1;

    /**
     * operatorType is 0, equal to CLOSE_STATUS, unless the caller sets it.
     */
    @Expose
    public int operatorType;

    public GetF2MsgRecoverRequest(HttpCallback<GetF2VIPFriendFilterResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipFriendFilterRecoverApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
