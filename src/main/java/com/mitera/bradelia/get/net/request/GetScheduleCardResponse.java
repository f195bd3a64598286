package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetScheduleCardRequest 的返回
 */
public class GetScheduleCardResponse extends HttpResponse {
}
