/*
 * Bean-bag reply with the ServerBeanBag, an introUrl, and the hasGift and hasBindWx flags.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBeanBag;
import net.bradelia.base.HttpResponse;

public class GetWalletBeanBagResponse extends HttpResponse {
    public ServerBeanBag userBeanBag;
    public String introUrl;
    public boolean hasGift;
    public boolean hasBindWx;
}
