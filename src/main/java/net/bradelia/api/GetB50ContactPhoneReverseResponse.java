/*
 * Holds the reserve-phone reply as two strings, phone and encryptPhone.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetB50ContactPhoneReverseResponse extends HttpResponse {

    public String phone;
    public String encryptPhone;

}
