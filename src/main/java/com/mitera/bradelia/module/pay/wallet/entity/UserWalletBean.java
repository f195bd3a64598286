/*
 * Plain Serializable record of the user's change wallet, holding balance, status, withdrawal
 * limits and setup flags, with no logic of its own.
 */
package com.mitera.bradelia.module.pay.wallet.entity;

import java.io.Serializable;

/**
 * 零钱钱包：余额（分）、状态（1 为冻结）、提现限额与是否已设密码/绑定微信
 */
public class UserWalletBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long walletId;
    public long userId;
    public int balance;
    public int status;
    public boolean canWithdraw;
    public boolean hasPassword;
    public int minWithdraw;
    public int maxWithdraw;
    public boolean hasBindWechat;
    public String faqUrl;
}
