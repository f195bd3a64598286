package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetModifyContentRealRequest 的返回
 */
public class GetModifyContentRealResponse extends HttpResponse {
}
