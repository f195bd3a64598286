/*
 * GET at ApiUrls.userBeanApi for the user's bean bag; it has no callback constructor and is held
 * as a field of GetWalletBatchRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWalletBeanBagRequest extends BaseApiRequest<GetWalletBeanBagResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.userBeanApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
