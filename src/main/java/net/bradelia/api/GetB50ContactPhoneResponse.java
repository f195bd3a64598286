/*
 * Carries two phone strings, phone and encryptPhone, which are set independently of each other.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetB50ContactPhoneResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String phone;
    public String encryptPhone;
}
