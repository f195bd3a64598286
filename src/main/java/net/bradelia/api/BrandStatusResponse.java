/*
 * Wraps the brand-company record returned by the status GET request.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;

public class BrandStatusResponse extends HttpResponse {

    public ServerBrandComBean brandCom;

}
