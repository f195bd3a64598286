/*
 * Reply to the send-phone request, adding no fields beyond HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekSendPhoneResponse extends HttpResponse {
}
