package com.mitera.bradelia.business.block.fragment.contract;

/**
 * 聊天权益购买监听器接口
 */
public interface ChatKeyPurchaseListener {
    /**
     * 处理权益购买请求
     * @param title 权益标题
     * @param localPrice 本地价格
     * @param type 权益类型
     * @param originPrice 原价
     */
    void onChatKeyPrivilegePurchase(String title, long localPrice, int type, int originPrice);
}
