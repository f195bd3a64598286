/*
 * GETs one answer's detail by answerId, paged with page and pageSize. The boss or geek endpoint is
 * chosen by role, and the reply is CircleGeekAnswerDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 回答详情
 */
public class CircleGeekAnswerDetailRequest extends BaseApiRequest<CircleGeekAnswerDetailResponse> {

    /**
     * 操作ID
     */
    @Expose
    public String answerId;

    /**
     * 分页
     */
    @Expose
    public int page;

    /**
     * page size
     */
    @Expose
    public int pageSize;

    /**
     * page and pageSize are ints, so any the caller leaves unset are 0.
     */
    public CircleGeekAnswerDetailRequest(HttpCallback<CircleGeekAnswerDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read each time: true from UserManager.isBoss() selects
        // bossBrandAnswerDetailApi, and false selects geekBrandAnswerDetailApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandAnswerDetailApi;
        } else {
            return ApiUrls.geekBrandAnswerDetailApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Empty override, so cancelling has no effect here.
     */
    @Override
    public void cancelRequest() {

    }
}
