/*
 * Pages through wallet deals with a GET to ApiUrls.walletDetailApi; the caller sets page and
 * pageSize, and the response's hasMore tells whether another page follows.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWalletDealListRequest extends BaseApiRequest<GetWalletDealListResponse> {

    /**
     * Both paging ints default to 0 if left unset.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetWalletDealListRequest(HttpCallback<GetWalletDealListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.walletDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
