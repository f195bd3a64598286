package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetDiscoverTopUserRequest 的返回
 */
public class GetDiscoverTopUserResponse extends HttpResponse {
}
