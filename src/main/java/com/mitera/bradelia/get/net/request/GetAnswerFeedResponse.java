package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetAnswerFeedRequest 的返回
 */
public class GetAnswerFeedResponse extends HttpResponse {
}
