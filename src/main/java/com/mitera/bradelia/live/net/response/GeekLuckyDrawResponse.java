/*
 * Reply whose only field is the boolean result, false by default.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class GeekLuckyDrawResponse extends HttpResponse {

    /** 是否中奖 */
    public boolean result;
}
