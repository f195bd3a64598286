/*
 * Reply to the command check, returning one String field, secKey.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 蓝领直播口令校验
 */
public class CheckBlueLiveCommandResponse extends HttpResponse {

    public String secKey;
}
