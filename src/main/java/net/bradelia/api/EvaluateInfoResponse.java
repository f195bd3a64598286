/*
 * Response with a title string plus two long ids, customerUserId and msgId.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class EvaluateInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String title;
    public long customerUserId;
    public long msgId;
}
