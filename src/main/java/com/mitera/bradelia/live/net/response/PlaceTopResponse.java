/*
 * Reply to a place-on-top call, holding only an int result.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class PlaceTopResponse extends HttpResponse {

    /** 1 成功 */
    public int result;
}
