/*
 * Reply record in a topic: the reply and original text, the ids of the comments, question and
 * topic, two int type codes, and the replier's UserInfoBean.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;

public class CircleReplayBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String markCommentId;
    public String originContent;
    public String questionId;
    public String replyCommentId;
    public String replyContent;
    public int replyType;
    public UserInfoBean replyUserInfo;
    public String topicId;
    public int topicType;
}
