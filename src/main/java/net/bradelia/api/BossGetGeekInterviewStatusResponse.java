package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * HttpResponse holding two int credit values, oppositeCredit and selfCredit.
 */
public class BossGetGeekInterviewStatusResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int oppositeCredit;
    public int selfCredit;
}
