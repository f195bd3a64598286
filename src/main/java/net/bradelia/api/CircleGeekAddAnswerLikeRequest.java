/*
 * Posts a like change for the item in id, together with an int status and a type string. It picks
 * the boss or geek like endpoint by role and returns CircleGeekAddAnswerLikeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 给回答点赞
 */
public class CircleGeekAddAnswerLikeRequest extends BaseApiRequest<CircleGeekAddAnswerLikeResponse> {

    /**
     * 操作状态
     */
    @Expose
    public int status;


    /**
     * 操作Id
     */
    @Expose
    public String id;

    /**
     * 操作类型
     */
    @Expose
    public String type;


    public CircleGeekAddAnswerLikeRequest(HttpCallback<CircleGeekAddAnswerLikeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated per call: true from UserManager.isBoss() gives bossBrandAnswerLikeApi, and
        // false gives geekBrandAnswerLikeApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandAnswerLikeApi;
        } else {
            return ApiUrls.geekBrandAnswerLikeApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Empty override, so cancelling this request does nothing and skips the base implementation.
     */
    @Override
    public void cancelRequest() {

    }
}
