package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCircleBaseInfoRequest 的返回
 */
public class GetCircleBaseInfoResponse extends HttpResponse {
}
