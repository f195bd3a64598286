package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCircleDynamicListRequest 的返回
 */
public class GetCircleDynamicListResponse extends HttpResponse {
}
