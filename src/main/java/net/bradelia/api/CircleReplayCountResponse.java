/*
 * Response whose only added field is an int replyNum.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CircleReplayCountResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int replyNum;
}
