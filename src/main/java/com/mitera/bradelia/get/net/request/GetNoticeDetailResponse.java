package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetNoticeDetailRequest 的返回
 */
public class GetNoticeDetailResponse extends HttpResponse {
}
