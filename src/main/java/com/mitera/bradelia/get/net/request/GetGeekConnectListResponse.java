package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekConnectListRequest 的返回
 */
public class GetGeekConnectListResponse extends HttpResponse {
}
