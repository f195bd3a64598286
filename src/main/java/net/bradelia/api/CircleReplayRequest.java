/*
 * GETs the list of replies to the user's own topics from a role-chosen endpoint. Unlike the
 * question list request, it declares no paging fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * (BOSS / 用户) 查询自己话题被回复列表
 */
public class CircleReplayRequest extends BaseApiRequest<CircleReplayResponse> {

    public CircleReplayRequest(HttpCallback<CircleReplayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read on each call: true from UserManager.isBoss() selects
        // bossBrandTopicReplyListApi, and false selects geekBrandTopicReplyListApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandTopicReplyListApi;
        } else {
            return ApiUrls.geekBrandTopicReplyListApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
