/*
 * Result holding a list of resumes, a ServerResumeDeliveryBean under popupResult, and an int
 * result code.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.api.bean.ServerResumeDeliveryBean;
import net.bradelia.base.HttpResponse;

public class SendResumeResponse extends HttpResponse {
    public List<ServerResumeBean> resumeList;
    public ServerResumeDeliveryBean popupResult;
    public int result;
}
