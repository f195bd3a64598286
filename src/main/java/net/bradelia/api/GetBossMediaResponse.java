/*
 * Adds nothing to HttpResponse except its serialization version id.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetBossMediaResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
