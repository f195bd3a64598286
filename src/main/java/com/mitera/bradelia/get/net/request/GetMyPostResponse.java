package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetMyPostRequest 的返回
 */
public class GetMyPostResponse extends HttpResponse {
}
