package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * WantToSeeRequest 的返回
 */
public class WantToSeeResponse extends HttpResponse {
}
