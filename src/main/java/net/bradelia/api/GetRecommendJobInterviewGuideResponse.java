/*
 * Response extending HttpResponse with a single ServerF1InterviewTipBean, which stays null until
 * assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerF1InterviewTipBean;
import net.bradelia.base.HttpResponse;

public class GetRecommendJobInterviewGuideResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerF1InterviewTipBean interviewTip;
}
