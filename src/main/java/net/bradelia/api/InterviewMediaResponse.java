/*
 * Response with one geek member, a list of boss members and a separate inviting user, the last two
 * both typed as InterviewBossMemberBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.InterviewBossMemberBean;
import net.bradelia.api.bean.InterviewGeekMemberBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class InterviewMediaResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public InterviewGeekMemberBean geekInfo;
    public List<InterviewBossMemberBean> bossList;
    public InterviewBossMemberBean inviteUser;
}
