/*
 * Response with a JobRecommendCard banner, a long queryTs, an int unRead count and a searchCode
 * string.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobRecommendCard;
import net.bradelia.base.HttpResponse;

public class F2GuessYourLikesResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public JobRecommendCard banner;
    public long queryTs;
    public int unRead;
    public String searchCode;
}
