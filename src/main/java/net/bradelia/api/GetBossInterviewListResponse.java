/*
 * Holds one page of interview history, grouped into dated buckets, where each
 * InterviewHistoryListBean pairs a dateStr with its list of interview details. It also carries a
 * hasMore paging flag, a lastAppointmentTime long and a geekCount. Every getter returns the field
 * object itself, not a copy, so changes to a returned list show through the response.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBossInterviewListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<InterviewHistoryListBean> interviewHistoryList;
    public long lastAppointmentTime;
    public int geekCount;

    public List<InterviewHistoryListBean> getInterviewHistoryList() {
        return interviewHistoryList;
    }

    public long getLastAppointmentTime() {
        return lastAppointmentTime;
    }

    public int getGeekCount() {
        return geekCount;
    }

    /**
     * One dated group, whose dateStr stays a plain string that is never parsed into a date here.
     */
    public static class InterviewHistoryListBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String dateStr;
        public List<ServerInterviewDetailBean> interviewList;

        public String getDateStr() {
            return dateStr;
        }

        public List<ServerInterviewDetailBean> getInterviewList() {
            return interviewList;
        }
    }
}
