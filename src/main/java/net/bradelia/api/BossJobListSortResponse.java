/*
 * Empty reply for the job list sort, so only the fields inherited from HttpResponse apply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossJobListSortResponse extends HttpResponse {
}
