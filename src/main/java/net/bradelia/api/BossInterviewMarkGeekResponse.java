/*
 * Response whose only added field is an int status, 0 when absent.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossInterviewMarkGeekResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
}
