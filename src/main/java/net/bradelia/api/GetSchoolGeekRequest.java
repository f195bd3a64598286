/*
 * Describes a GET request for the school geek list at ApiUrls.schoolGeekListApi, typed to
 * GetSchoolGeekResponse. The caller fills page and pageSize, the paging values it carries, and
 * BaseApiRequest delivers the result to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 高校牛人列表
 */
public class GetSchoolGeekRequest extends BaseApiRequest<GetSchoolGeekResponse> {

    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetSchoolGeekRequest(HttpCallback<GetSchoolGeekResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolGeekListApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
