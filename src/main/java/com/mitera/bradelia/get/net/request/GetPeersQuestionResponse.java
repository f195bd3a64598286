package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetPeersQuestionRequest 的返回
 */
public class GetPeersQuestionResponse extends HttpResponse {
}
