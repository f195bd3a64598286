/*
 * Response with a QuestionFlowBean in questionFlow and a title string.
 */
package net.bradelia.api;

import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.base.HttpResponse;

public class GeekCheckInterviewFlowResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public QuestionFlowBean questionFlow;
    public String title;
}
