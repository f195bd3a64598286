package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekUserInfoRequest 的返回
 */
public class GetGeekUserInfoResponse extends HttpResponse {
}
