/*
 * Pages through the order list with a GET. Unlike the other paged requests here, page and pageSize
 * are Strings, so a caller passes page 1 as String.valueOf(1).
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetOrderListRequest extends BaseApiRequest<GetOrderListResponse> {
    @Expose
    public String page;
    @Expose
    public String pageSize;
    public GetOrderListRequest(HttpCallback<GetOrderListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.orderListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
