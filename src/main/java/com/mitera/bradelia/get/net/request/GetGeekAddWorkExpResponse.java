package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekAddWorkExpRequest 的返回
 */
public class GetGeekAddWorkExpResponse extends HttpResponse {
}
