/*
 * Response with a list of Feed items and a boolean telling whether more exist.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.Feed;

import net.bradelia.base.HttpResponse;

import java.util.List;

public class GetTopicMoreResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean more;
    public List<Feed> list;
}
