/*
 * Callback that receives the stored order response once payment succeeds.
 */
package com.mitera.bradelia.module.block.pay;

import net.bradelia.api.PayOrderResponse;

public interface PaySuccessListener {

    /**
     * 支付成功回调
     *
     * @param response 下单请求返回
     */
    void onPaySuccess(PayOrderResponse response);

}
