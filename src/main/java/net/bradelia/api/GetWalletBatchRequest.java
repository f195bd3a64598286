/*
 * Bundles the wallet request and the bean-bag request into one GET to ApiUrls.batchRunApi, tagged
 * "GetWallet", so both answers come back together in GetWalletBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetWalletBatchRequest extends BaseBatchApiRequest<GetWalletBatchResponse> {
    /**
     * Each sub-request is a field exposed to Gson, and its answer is read from the matching field
     * of GetWalletBatchResponse.
     */
    @Expose
    public GetWalletRequest walletRequest;
    @Expose
    public GetWalletBeanBagRequest beanBagRequest;

    public GetWalletBatchRequest(HttpCallback<GetWalletBatchResponse> callback) {
        super(callback);
    }

    @Override
    protected String getBatchTag() {
        return "GetWallet";
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
