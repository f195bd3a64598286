package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetGeekAddInfoRequest 的返回
 */
public class GetGeekAddInfoResponse extends HttpResponse {
}
