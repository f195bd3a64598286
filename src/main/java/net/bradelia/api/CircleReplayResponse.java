/*
 * One page of CircleReplayBean replies, with hasMore marking whether another page follows.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CircleReplayBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class CircleReplayResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<CircleReplayBean> replyList;
    /**
     * Stays false unless the payload sets it.
     */
    public boolean hasMore;
}
