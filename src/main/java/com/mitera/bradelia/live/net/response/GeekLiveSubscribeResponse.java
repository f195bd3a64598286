package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 功能：直播间订阅返回json bean
 */
public class GeekLiveSubscribeResponse extends HttpResponse {
}
