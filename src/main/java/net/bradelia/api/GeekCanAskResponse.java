/*
 * Response whose two flags, canAsk and showOption, are held as ints.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekCanAskResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int canAsk;
    public int showOption;
}
