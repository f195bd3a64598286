package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetHomePageRefuseHookUpRequest 的返回
 */
public class GetHomePageRefuseHookUpResponse extends HttpResponse {
}
