/*
 * Response whose only added field is a boolean warn.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekEduAuthenticationNotifyResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean warn;
}
