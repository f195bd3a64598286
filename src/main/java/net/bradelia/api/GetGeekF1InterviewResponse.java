/*
 * Wraps interview cards in a nested InterviewCardBean, whose cards list holds
 * ServerInterviewDetailBean items. getCards returns that list itself, and both the wrapper and the
 * list may be null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetGeekF1InterviewResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public InterviewCardBean interviewCard;

    public static class InterviewCardBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public List<ServerInterviewDetailBean> cards;

        public List<ServerInterviewDetailBean> getCards() {
            return cards;
        }
    }
}
