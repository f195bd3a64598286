package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetQuestionHelperRequest 的返回
 */
public class GetQuestionHelperResponse extends HttpResponse {
}
