package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetHotQuestionRequest 的返回
 */
public class GetHotQuestionResponse extends HttpResponse {
}
