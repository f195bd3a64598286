/*
 * Response with an int job id plus title and subtitle strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SearchSuggestJobCardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int jobId;
    public String title;
    public String subTitle;
}
