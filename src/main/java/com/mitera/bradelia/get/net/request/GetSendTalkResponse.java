package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetSendTalkRequest 的返回
 */
public class GetSendTalkResponse extends HttpResponse {
}
