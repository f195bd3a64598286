package com.mitera.bradelia.business.block.fragment.contract;

/**
 * 支付监听器接口
 */
public interface PayListener {
    /**
     * 处理支付请求
     * @param promoteCode 推广码
     */
    void onPay(String promoteCode);
}
