/*
 * Carries the single brand-company record returned by the match-detail GET.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;

public class BrandMatchDetailResponse extends HttpResponse {

    public ServerBrandComBean brandCom;
}
