/*
 * GETs one page of a brand's questions from a role-chosen endpoint. brandId is a long here, while
 * CircleGeekAddQuestionRequest sends it as a String. cancelRequest is not overridden, so the
 * inherited behaviour applies.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 问题列表
 */
public class CircleGeekGetQuestionListRequest extends BaseApiRequest<CircleGeekGetQuestionListResponse> {


    /***
     * 品牌ID
     */
    @Expose
    public long brandId;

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
     * brandId, page and pageSize are primitives, so any the caller leaves unset hold 0.
     */
    public CircleGeekGetQuestionListRequest(HttpCallback<CircleGeekGetQuestionListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated on each call: true from UserManager.isBoss() gives bossBrandQuestionListApi,
        // and false gives geekBrandQuestionListApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandQuestionListApi;
        } else {
            return ApiUrls.geekBrandQuestionListApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
