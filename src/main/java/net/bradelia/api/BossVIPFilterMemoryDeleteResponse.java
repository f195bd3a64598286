/*
 * Reply to the filter-memory delete, carrying a single boolean, zpData.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossVIPFilterMemoryDeleteResponse extends HttpResponse {

    private static final long serialVersionUID = -5862116208093947989L;

    public boolean zpData;
}
