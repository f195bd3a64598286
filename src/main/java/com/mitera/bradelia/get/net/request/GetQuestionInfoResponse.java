/*
 * Reply for one question: it holds the topic and question titles and IDs, the answer input
 * placeholder, and a PostUserInfoBean.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

public class GetQuestionInfoResponse extends HttpResponse {
    public String topicName;//话题标题
    public String questionTitle;//提问标题
    public String topicId;//话题id
    public String questionId;//提问id
    public String answerPlaceholder;//输入框提示

    public PostUserInfoBean userInfo;
}
