/*
 * Pages through a discount list with a GET to ApiUrls.bzbDiscountListApi that sends bzbParam and a
 * page number and receives GetDiscountListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDiscountListRequest extends BaseApiRequest<GetDiscountListResponse> {
    @Expose
    public String bzbParam;
    /**
     * page is an int, so it is 0 unless the caller sets it; bzbParam stays null until set.
     */
    @Expose
    public int page;

    public GetDiscountListRequest(HttpCallback<GetDiscountListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bzbDiscountListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
