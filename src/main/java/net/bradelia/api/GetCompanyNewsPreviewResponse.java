/*
 * Three strings for a news preview, where sourceTime is kept as text rather than a parsed time.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetCompanyNewsPreviewResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String title;
    public String source;
    public String sourceTime;
}
