/*
 * Reply carrying one server-translated poi address bean in the poi field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.HttpResponse;

public class PoiTranslateResponse extends HttpResponse {
    public ServerTranslatedPoiAddressBean poi;
}
