/*
 * Resume detail payload split into one base-info bean, four lists (work, project, education and
 * expectation entries), a personal summary bean, a status code and two unread counters.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.geek.ServerVipEduBean;
import net.bradelia.api.bean.geek.ServerVipExpectBean;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;
import net.bradelia.api.bean.geek.ServerVipGeekQuestionBean;
import net.bradelia.api.bean.geek.ServerVipProjectBean;
import net.bradelia.api.bean.geek.ServerVipWorkBean;
import net.bradelia.base.HttpResponse;

public class GetGeekResumeVipResponse extends HttpResponse {
    /**
     * Stays null if the payload omits the base section, as does every list and bean field here,
     * while the int fields fall back to 0.
     */
    public ServerVipGeekBaseInfoBean geekBase4Vip;
    // 候选人状态
    public int geekStatus;
    // 工作经历
    public List<ServerVipWorkBean> geekWorkExp4VipList;
    // 项目经历
    public List<ServerVipProjectBean> geekProjExp4VipList;
    // 教育经历
    public List<ServerVipEduBean> geekEduExp4VipList;
    // 期望职位
    public List<ServerVipExpectBean> geekExpPos4VipList;
    // 个人总结
    public ServerVipGeekQuestionBean geekQuestInfo4Vip;
    // 未读工作经历数量
    public int unreadWorkExpCount;
    // 未读个人总结数量
    public int unreadQuestCount;
}
