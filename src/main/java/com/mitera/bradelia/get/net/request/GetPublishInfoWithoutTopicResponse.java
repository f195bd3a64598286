/*
 * Response with publish-page data: the placeholder text for the content box and the poster's info,
 * next to the estimate of people helped.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

/**
 * GetPublishInfoWithoutTopicRequest 的返回
 */
public class GetPublishInfoWithoutTopicResponse extends HttpResponse {
    public int seeCount;//预计可帮助的人数
    public String contentPlaceholder;
    public PostUserInfoBean userInfo;
}
