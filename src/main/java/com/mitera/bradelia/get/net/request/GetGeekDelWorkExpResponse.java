package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekDelWorkExpRequest 的返回
 */
public class GetGeekDelWorkExpResponse extends HttpResponse {
}
