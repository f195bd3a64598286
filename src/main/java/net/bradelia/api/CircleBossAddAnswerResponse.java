/*
 * Response whose answerId is a String, unlike the long ids used elsewhere.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CircleBossAddAnswerResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String answerId;
}
