package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetHotTopicRequest 的返回
 */
public class GetHotTopicResponse extends HttpResponse {
}
