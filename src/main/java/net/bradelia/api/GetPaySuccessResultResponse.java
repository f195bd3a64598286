/*
 * Holds the payment result: business and item types, a jump URL, an audit status, an optional
 * dialog and a blockJump flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class GetPaySuccessResultResponse extends HttpResponse {
    public int businessType;
    public int blockJump; //是否跳转智聊成功页面
    public int blockBusiness;
    public int itemType;
    public String jumpUrl;
    public int auditStatus;  //新审核展示优化 0-通用 1-审核中 2-审核成功 3-审核失败
    public ServerDialogBean dialog;

    /**
     * Returns true only when blockJump equals 1.
     */
    public boolean isJumpVipSuccessPage() {
        return blockJump == 1;
    }

    /**
     * isItemPay is true for businessType 1, isBlockPay for 2, isGeekVipPay for 5 and isCoursePay
     * for 7; any other value leaves all four false.
     */
    public boolean isBlockPay() {
        return businessType == 2;
    }

    public boolean isItemPay() {
        return businessType == 1;
    }

    public boolean isGeekVipPay() {
        return businessType == 5;
    }
    public boolean isCoursePay() {
        return businessType == 7;
    }
}
