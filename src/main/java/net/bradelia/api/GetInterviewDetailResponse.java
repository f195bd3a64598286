/*
 * Detail for one interview: an int bizCode, the interview detail bean, a flow bean, and a
 * GeekApplyInfo that holds the two text fields applyAddition and applyTip.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.base.HttpResponse;

public class GetInterviewDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int bizCode;
    public ServerInterviewDetailBean interviewDetail;
    public ServerInterviewFlowBean flow;
    public GeekApplyInfo geekApplyInfo;

    public static class GeekApplyInfo extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String applyAddition;
        public String applyTip;
    }
}
