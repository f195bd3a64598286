/*
 * Response with two string fields, a description and a url.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class LiveF1GuideResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String desc;
    public String url;
}
