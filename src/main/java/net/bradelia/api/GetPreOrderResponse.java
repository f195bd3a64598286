/*
 * Holds the reply to a pre-order request: a status code, a dialog bean, a bzbParam string, an
 * audit status and an experience flag, with boolean helpers that test status and experience
 * against fixed codes.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * File Description: 获取预约浏览
 *
 * 这个是c端那个预约   -->   沟通前电话
 */
public class GetPreOrderResponse extends HttpResponse {
    /**
     * status : 1
     * dialog : {"title":"您的预约申请已成功","tip":"系统已将您自动加入备选人","content":"您可以直接找更匹配的人，查看联系方式与TA沟通\n您也可以继续加入备选，我们为您信息推荐名单中安排挑选","button":"找更匹配的人","button2":"继续加入备选","bottomTip":"50%的加入备选用户，3天后优先推荐给职位"}
     * bzbParam : success_multiple_bottom
     */

    public int status; //1 成功，2失败
    public ServerDialogBean dialog;
    public String bzbParam;
    public int auditStatus;
    public int experience; //是否是新人体验 1:是

    /**
     * True only for status 1. An unset status stays 0, so this helper and isPreOrderFailed both
     * return false.
     */
    public boolean isPreOrderSuccess() {
        return status == 1;
    }

    public boolean isPreOrderFailed() {
        return status == 2;
    }

    public boolean isExperience() {return experience == 1;}
}
