package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetDynamicContentRequest 的返回
 */
public class GetDynamicContentResponse extends HttpResponse {
}
