/*
 * Has the same fields as GetInterviewHandledListResponse but is a separate type, so the compiler
 * keeps pending and handled replies apart.
 */
package net.bradelia.api;

import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetInterviewPendingListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int unansweredCount;
    public int answeredCount;
    public List<InterviewResultListBean> interviewResultList;
    public long lastId;
    public boolean hasMore;
}
