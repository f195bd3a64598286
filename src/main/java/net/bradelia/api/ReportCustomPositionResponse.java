/*
 * Reply to ReportCustomPositionRequest, holding the custom position id as a long.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ReportCustomPositionResponse extends HttpResponse {
    public long customPositionId;
}
