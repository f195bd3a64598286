/*
 * Holds the order details shown before paying: job and business ids, display text, int amounts, a
 * discount list, a recall dialog and auto-renewal data. The bzbParam received here can be sent
 * back in later payment requests.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerDiscountBean;
import net.bradelia.base.HttpResponse;

public class GetPayOrderInfoResponse extends HttpResponse {
    public long jobId;
    public long blockConfigId;
    public long businessId;
    public String bizName;
    public String bizNote;
    public String bizIcon;
    public String jobName;
    public String bzbParam;
    public int amount;
    public int offAmount;
    public int totalOffAmount;
    public int needAmount;
    public int remainAmount;     // 用户剩余智聊点数
    public int autoRenewal;// 是否自动续费 1-是，0-否
    public String autoRenewalAgreementUrl;
    public String discountParam;
    public ServerDialogBean recallDialog;
    public long discountId;
    public List<ServerDiscountBean> discountList;

    /**
     * Only the value 1 counts as auto-renewal; 0 or any other value returns false.
     */
    public boolean isAutoRenewal() {
        return autoRenewal == 1;
    }
}
