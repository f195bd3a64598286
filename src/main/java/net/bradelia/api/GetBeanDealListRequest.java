/*
 * A GET to the user bean detail endpoint, paged by page and pageSize and filtered by incomeExpend.
 * All three are ints that stay 0 unless set, and the reply type is GetBeanDealListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询用户的收支记录
 */
public class GetBeanDealListRequest extends BaseApiRequest<GetBeanDealListResponse> {
    @Expose
    public int page;
    @Expose
    public int pageSize;
    @Expose
    public int incomeExpend;

    public GetBeanDealListRequest(HttpCallback<GetBeanDealListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userBeanDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
