package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetDisFeedQaListCardRequest 的返回
 */
public class GetDisFeedQaListCardResponse extends HttpResponse {
}
