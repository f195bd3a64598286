/*
 * Holds the satisfaction survey reply: the user type, the survey id as a long, and the preDialog
 * bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInvestigationDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * File Description: 满意度调查-列表返回
 */
public class GetSatisfactionInvestigateResponse extends HttpResponse {
    /**
     * userType : 1
     * surveyId: 102
     * preDialog : {"content":"向一个人表白Ta会收到信号吗？","title":"甄选了一下资讯发现","button":"写表白","bottomTip":"50%答案在这里，另外50%…"}
     */

    public int userType;
    public long surveyId;
    public ServerInvestigationDialogBean preDialog;
}
