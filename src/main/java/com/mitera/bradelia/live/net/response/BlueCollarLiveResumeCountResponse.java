/*
 * Reply type that declares no fields beyond what HttpResponse has.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class BlueCollarLiveResumeCountResponse extends HttpResponse {
}
