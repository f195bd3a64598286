/*
 * Carries a single int, show, beyond HttpResponse's own fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BlueNewGeekJobCardResponse extends HttpResponse {

    private static final long serialVersionUID = -7381750645757622130L;

    public int show;

}
