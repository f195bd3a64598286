package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekAddEduExpRequest 的返回
 */
public class GetGeekAddEduExpResponse extends HttpResponse {
}
