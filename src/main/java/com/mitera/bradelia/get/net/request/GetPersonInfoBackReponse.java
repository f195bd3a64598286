package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetPersonInfoBackRequest 的返回
 */
public class GetPersonInfoBackReponse extends HttpResponse {
}
