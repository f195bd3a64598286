package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetFeedListRequest 的返回
 */
public class GetFeedListResponse extends HttpResponse {
}
