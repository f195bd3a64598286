/*
 * Reply with a match flag and a city code string.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class PoiMatchCityResponse extends HttpResponse {
    public boolean isMatchCityCode;
    public String zpCityCode;
}
