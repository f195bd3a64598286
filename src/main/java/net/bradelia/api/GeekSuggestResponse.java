/*
 * Reply pairing an int itemType with itemList, a list of ServerJobNameSuggestBean, and missing
 * keys leave 0 and null.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.base.HttpResponse;

public class GeekSuggestResponse extends HttpResponse {
    public int itemType;
    public List<ServerJobNameSuggestBean> itemList;
}
