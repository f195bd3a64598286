package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetBossOpenCircleRequest 的返回
 */
public class GetBossOpenCircleResponse extends HttpResponse {
}
