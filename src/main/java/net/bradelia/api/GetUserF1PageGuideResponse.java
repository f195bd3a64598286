/*
 * Guide page content: a description, a center image value and the ServerButtonBean buttons to
 * show.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.base.HttpResponse;

public class GetUserF1PageGuideResponse extends HttpResponse {
    public String desc;
    public String centerImg;
    public List<ServerButtonBean> buttonList;
}
