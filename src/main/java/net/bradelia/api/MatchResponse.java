/*
 * Response with a single boolean isMatch, false by default.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class MatchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean isMatch;
}
