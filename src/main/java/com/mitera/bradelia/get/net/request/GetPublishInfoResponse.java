/*
 * Reply for publish info: it holds the topic ID and name, a view count, placeholder strings for
 * content, for the choose, peer and normal question titles and for question content, plus a
 * PostUserInfoBean.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

public class GetPublishInfoResponse extends HttpResponse {
    /**
     * Java serialization reads this field, so changing it breaks the reading of instances that
     * were serialized earlier.
     */
    private static final long serialVersionUID = 8019477737134903684L;

    public String topicId;
    public String topicName;//话题名称：
    public int seeCount;//浏览量
    public String contentPlaceholder;
    public String chooseQuestionTitlePlaceholder;
    public String peerQuestionTitlePlaceholder;
    public String normalQuestionTitlePlaceholder;
    public String questionContentPlaceholder;

    public PostUserInfoBean userInfo;
}
