package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetManageCardListRequest 的返回
 */
public class GetManageCardListResponse extends HttpResponse {
}
