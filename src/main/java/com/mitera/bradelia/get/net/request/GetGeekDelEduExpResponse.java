package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekDelEduExpRequest 的返回
 */
public class GetGeekDelEduExpResponse extends HttpResponse {
}
