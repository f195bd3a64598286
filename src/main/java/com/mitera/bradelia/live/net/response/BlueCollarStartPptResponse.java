/*
 * Declares no fields, so it carries only what HttpResponse carries.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class BlueCollarStartPptResponse extends HttpResponse {
}
