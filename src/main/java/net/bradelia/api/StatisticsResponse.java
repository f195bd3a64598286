/*
 * Response type with nothing beyond what HttpResponse already declares.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class StatisticsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
