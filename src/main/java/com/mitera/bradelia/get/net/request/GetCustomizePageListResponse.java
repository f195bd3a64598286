package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCustomizePageListRequest 的返回
 */
public class GetCustomizePageListResponse extends HttpResponse {
}
