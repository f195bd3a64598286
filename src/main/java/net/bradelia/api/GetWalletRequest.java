/*
 * GET at ApiUrls.getWalletApi for wallet details; like the bean-bag request it has no callback
 * constructor and is held by GetWalletBatchRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWalletRequest extends BaseApiRequest<GetWalletResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.getWalletApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
