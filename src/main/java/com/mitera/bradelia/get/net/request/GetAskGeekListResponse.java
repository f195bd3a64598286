package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetAskGeekListRequest 的返回
 */
public class GetAskGeekListResponse extends HttpResponse {
}
