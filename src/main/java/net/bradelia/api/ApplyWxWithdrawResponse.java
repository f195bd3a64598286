/*
 * Reply to a withdrawal: a remainTimes count, the two flags orderOk and pwOk, and a withdrawOrder
 * record.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class ApplyWxWithdrawResponse extends HttpResponse {

    public int remainTimes;
    public boolean orderOk;
    public boolean pwOk;

    public WithdrawOrder withdrawOrder;

    /**
     * Order record that holds payChannel and status both as int codes and as ready-made display
     * strings.
     */
    public static class WithdrawOrder extends BaseServerBean{

        public String orderId;
        public String name;
        public int amount;
        public int payChannel;
        public String payChannelStr;
        public int status;
        public String statusStr;
        public String time;

    }

}
