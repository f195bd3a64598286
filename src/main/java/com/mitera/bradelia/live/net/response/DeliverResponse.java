/*
 * Reply to a resume delivery, adding one toast string to the base HttpResponse.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 简历投递接口 返回的json bean
 */
public class DeliverResponse extends HttpResponse {

    public String toast;
}
