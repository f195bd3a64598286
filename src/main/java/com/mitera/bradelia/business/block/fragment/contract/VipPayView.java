package com.mitera.bradelia.business.block.fragment.contract;

import com.mitera.bradelia.common.ProgressView;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * VIP支付页面视图接口
 */
public interface VipPayView extends ProgressView {

    /**
     * 显示会员信息
     *
     * @param vipInfo 会员信息
     */
    void showVipInfo(ServerVipItemBean vipInfo);

    /**
     * 显示VIP对比项目
     *
     * @param lastPayedItem 上次支付的会员项目
     * @param vipItem       会员项目
     */
    void showVipComparison(ServerVipItemBean lastPayedItem, ServerVipItemBean vipItem);

    /**
     * 显示提示信息
     */
    void showTip(String tip);

    /**
     * Shows the agreement text of the VIP payment page.
     */
    void showAgreement(String agreement);
}
