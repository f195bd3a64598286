/*
 * GETs a question's detail with page and pageSize from a boss or geek endpoint chosen by role.
 * questionId is a String here but a long in CircleQuestionDetailRequest715, so the two are not
 * interchangeable.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 问题详情
 */
public class CircleGeekQuestionDetailRequest extends BaseApiRequest<CircleGeekQuestionDetailResponse> {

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

    /***
     * 操作ID
     */
    @Expose
    public String questionId;

    /**
     * page and pageSize stay 0 unless the caller sets them.
     */
    public CircleGeekQuestionDetailRequest(HttpCallback<CircleGeekQuestionDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read per call: true from UserManager.isBoss() selects
        // bossBrandQuestionDetailApi, and false selects geekBrandQuestionDetailApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandQuestionDetailApi;
        } else {
            return ApiUrls.geekBrandQuestionDetailApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Empty override, so cancelling this request does nothing.
     */
    @Override
    public void cancelRequest() {

    }
}
