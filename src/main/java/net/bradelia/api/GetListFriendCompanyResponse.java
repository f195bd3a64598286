/*
 * Two untyped maps, data and dzData, whose keys and values are not checked here.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.Map;

public class GetListFriendCompanyResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public Map<String, Object> data;
    public Map<String, Object> dzData;
}
