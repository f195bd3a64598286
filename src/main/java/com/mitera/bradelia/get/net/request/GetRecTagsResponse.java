package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetRecTagsRequest 的返回
 */
public class GetRecTagsResponse extends HttpResponse {
}
