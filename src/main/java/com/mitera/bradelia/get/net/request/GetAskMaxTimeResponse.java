/*
 * Response carrying one int field, isAskMaxTime, and no other data.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetAskMaxTimeRequest 的返回
 */
public class GetAskMaxTimeResponse extends HttpResponse {

    public int isAskMaxTime;
}
