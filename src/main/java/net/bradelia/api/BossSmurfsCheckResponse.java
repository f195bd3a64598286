/*
 * Response with a string jobId, img, title and content, plus an int show.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossSmurfsCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String jobId;
    public String img;
    public String title;
    public String content;
    public int show;
}
