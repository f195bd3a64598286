/*
 * Describes a GET to ApiUrls.manageCardListApi for one page of cards under courseId, filtered by
 * type, with the reply typed as GetManageCardListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取管理卡片列表
 */
public class GetManageCardListRequest extends BaseApiRequest<GetManageCardListResponse> {

    @Expose
    public String courseId; // 课程ID
    /**
     * page and type are ints, so both are 0 unless assigned. This class does not fix whether page
     * numbering starts at 0 or 1.
     */
    @Expose
    public int page; // 页码
    @Expose
    public int type; // 查询类型

    public GetManageCardListRequest(HttpCallback<GetManageCardListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.manageCardListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
