/*
 * Holds the list of brand-company beans and an int named fullNameProtectCom returned by the
 * same-company suggestion call.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBrandComBean;
import net.bradelia.base.HttpResponse;

public class SuggestByComResponse extends HttpResponse {
    public List<ServerBrandComBean> brandComList;
    public int fullNameProtectCom;
}
