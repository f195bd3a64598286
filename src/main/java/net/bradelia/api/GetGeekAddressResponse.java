/*
 * Wraps one AddressInfo that holds latitude and longitude as doubles, and both read 0.0 when never
 * set.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetGeekAddressResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public AddressInfo addressInfo;

    public static class AddressInfo extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public double latitude;
        public double longitude;
    }
}
