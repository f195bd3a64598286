package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 禁言结果
 */
public class ForbidChatResponse extends HttpResponse {

    /** 1 成功 */
    public int result;
}
