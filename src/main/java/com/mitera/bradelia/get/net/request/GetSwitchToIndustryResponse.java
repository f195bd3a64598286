package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetSwitchToIndustryRequest 的返回
 */
public class GetSwitchToIndustryResponse extends HttpResponse {
}
