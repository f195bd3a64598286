package com.mitera.bradelia.business.block.fragment.contract;

import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * 详情页面视图接口
 */
public interface VipPurchaseView {

    /**
     * Shows the VIP detail data on the detail page, separately from showPurchaseDetails.
     */
    void showVipDetail(ServerVipItemBean detailsData);

    /**
     * 显示购买详情
     *
     * @param detailsData   详情数据
     * @param salary        薪资
     * @param evaluateCount 评测次数
     * @param evaluateDesc  评测描述
     * @param evaluateList  评测列表
     */
    void showPurchaseDetails(
            ServerVipItemBean detailsData,
            long salary, int evaluateCount,
            String evaluateDesc, String evaluateUnit, String evaluateLabel,
            List<String> evaluateList, String projectName
    );
}
