/*
 * Splits a batch reply into the wallet and bean-bag responses, using the method-name keys given in
 * the @SerializedName annotations.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetWalletBatchResponse extends HttpResponse {
    @SerializedName("zpp.app.user.getWallet")
    public GetWalletResponse walletResponse;

    @SerializedName("zpp.app.bean.getUserBean")
    public GetWalletBeanBagResponse beanBagResponse;
}
