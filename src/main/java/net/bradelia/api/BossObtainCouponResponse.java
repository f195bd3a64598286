/*
 * Response with a ServerBlockPage and a text field named receiveCouponDesc.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

public class BossObtainCouponResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerBlockPage blockPage;
    public String receiveCouponDesc;
}
