/*
 * Serializable result that a finished payment hands back to the page that started it. It holds the
 * result dialog's texts and buttons plus the business, item and audit details.
 */
package com.mitera.bradelia.module.pay.entity;

import net.bradelia.api.bean.ServerButtonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付完成后回传给发起页面的结果（放在 AppConstants.DATA_ENTITY 里）：结果弹窗的标题、内容、按钮，
 * 以及业务类型（1 道具、2 智聊...）、道具类型/编号、职位审核状态。
 */
public class PayResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int businessType;
    public int itemType;
    public long itemId;
    public int auditStatus;
    public String title;
    public String desc;
    public String iconUrl;
    public List<ServerButtonBean> actionList;

    /**
     * 是否为道具购买（businessType 1）
     */
    public boolean isItemPay() {
        return businessType == 1;
    }
}
