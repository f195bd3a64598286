/*
 * Reply to the brand match check: a hasMatch flag, which is false unless set, plus the matched
 * ServerBrandComBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;

public class BrandCheckMatchResponse extends HttpResponse {

    public boolean hasMatch;

    public ServerBrandComBean brandCom;

}
