/*
 * Reply that carries a post's contentId and an AnswerSuccessBean. GetHomePageDynamicRequest is
 * typed to this reply.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.AnswerSuccessBean;

import net.bradelia.base.HttpResponse;

public class GetPostResponse extends HttpResponse {
    private static final long serialVersionUID = -5179635986185113647L;
    public String contentId;//帖子ID
    public AnswerSuccessBean successInfo;
}
