/*
 * Carries a VIP purchase tip's text, button label and show flag. isNeedShow returns true only for
 * tip 1, so 0 or any other value hides the tip.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 拉升职位，购买会员提示
 */
public class GetPromoteJobVipPurchaseGuideResponse extends HttpResponse {
    private static final long serialVersionUID = -8862739651878474601L;
    public String tipContent;
    public String tipButton;
    public int tip;//1展示，0不展示

    public boolean isNeedShow() {
        return tip == 1;
    }
}
