/*
 * Jobs waiting to be opened, a title, and two separate counts, one for hot jobs and one for normal
 * jobs.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerWaitOpenJobBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetPromoteWaitOpenJobListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerWaitOpenJobBean> jobList;
    public String title;
    public int canOpenHotJobCount;
    public int canOpenNormalJobCount;
}
