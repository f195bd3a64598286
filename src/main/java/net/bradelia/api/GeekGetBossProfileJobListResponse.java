/*
 * Holds one page of a boss's job cards, a more-pages flag and a job count.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.HttpResponse;

public class GeekGetBossProfileJobListResponse extends HttpResponse {
    public List<ServerJobItemBean> jobCardList;
    public boolean hasMore;
    public int jobNumber;
}
