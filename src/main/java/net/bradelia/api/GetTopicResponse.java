/*
 * Response with a list of CircleFeed brand topics, a has-more flag and a brand logo string.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetTopicResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<CircleFeed> brandTopicList;
    public String brandLogo;
}
