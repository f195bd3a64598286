/*
 * Reply holder with a city name string and a separate numeric city code, both public fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetAttrByIpResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String cityName;
    public long cityCode;
}
