/*
 * An empty subtype of HttpResponse with no state of its own.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetBlueAdvantageLabelResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
