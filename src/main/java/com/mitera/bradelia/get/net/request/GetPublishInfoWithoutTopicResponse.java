package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetPublishInfoWithoutTopicRequest 的返回
 */
public class GetPublishInfoWithoutTopicResponse extends HttpResponse {
}
