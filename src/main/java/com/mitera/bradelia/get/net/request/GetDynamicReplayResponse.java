package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetDynamicReplayRequest 的返回
 */
public class GetDynamicReplayResponse extends HttpResponse {
}
