/*
 * Reply to the VIP detail request, holding two ServerBlockPage fields named page and detail.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

public class BossVipDetailByTagResponse extends HttpResponse {

    public ServerBlockPage page;

    public ServerBlockPage detail;

}
