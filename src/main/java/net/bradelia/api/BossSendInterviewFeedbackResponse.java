/*
 * Response with an int status, its statusDesc text and a ServerInterviewRemarksInfoBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;
import net.bradelia.base.HttpResponse;

public class BossSendInterviewFeedbackResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
    public String statusDesc;
    public ServerInterviewRemarksInfoBean info;
}
