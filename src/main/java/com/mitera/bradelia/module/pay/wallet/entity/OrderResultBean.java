/*
 * Plain Serializable record of a withdrawal order, with amount, payee, time, channel, order id and
 * status text, and no logic.
 */
package com.mitera.bradelia.module.pay.wallet.entity;

import java.io.Serializable;

/**
 * 提现订单结果：金额（分）、收款人、下单时间、渠道、订单号与状态文案
 */
public class OrderResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long amount;
    public String userName;
    public String orderTime;
    public String payChannelString;
    public long orderId;
    public String statusString;
}
