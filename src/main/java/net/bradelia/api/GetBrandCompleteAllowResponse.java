/*
 * Holds the reply of the brand-complete-allow call as one integer.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetBrandCompleteAllowResponse extends HttpResponse {

    /**
     * Starts at -1, so a reply without this key stays distinct from 0.
     */
    public int allow = -1;
}
