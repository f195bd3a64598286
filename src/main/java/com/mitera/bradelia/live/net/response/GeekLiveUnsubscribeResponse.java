package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 功能：直播间取消订阅返回json bean
 */
public class GeekLiveUnsubscribeResponse extends HttpResponse {
}
