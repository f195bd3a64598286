/*
 * Holds the auto reply switch, the text shown to the user, the per-reason reply list and the
 * selected reply type returned for ResponseReplayRequest.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerResponseReplayBean;
import net.bradelia.base.HttpResponse;

public class ResponseReplayResponse extends HttpResponse {
    public boolean openAutoReply;       //关闭：false  开启true
    public String uniformContent;       //前端展示使用话术
    public List<ServerResponseReplayBean> reasonReplyList;
    public int autoReplyType;          // 1其他原因  2求职意向/求职状态  3仅浏览竞品信息  4对职位时间/地点等不满意  5不想回复
}
