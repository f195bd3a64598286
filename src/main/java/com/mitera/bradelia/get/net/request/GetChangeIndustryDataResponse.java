package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetChangeIndustryDataRequest 的返回
 */
public class GetChangeIndustryDataResponse extends HttpResponse {
}
