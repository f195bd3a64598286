package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * SendConsultRequest 的返回
 */
public class SendConsultResponse extends HttpResponse {
}
