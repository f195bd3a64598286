/*
 * Response pairing one Feed with a CommentListBean and an existComment flag; unset objects stay
 * null, the flag false.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.CommentListBean;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import net.bradelia.base.HttpResponse;

public class GetTrendDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public Feed feed;
    public CommentListBean commentList;
    public boolean existComment;
}
