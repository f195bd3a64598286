/*
 * Reply giving an identity code and the user id as an int.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 蓝领直播的用户身份
 */
public class GetBlueLiveUserInfoResponse extends HttpResponse {

    /** 1 主播 2 招聘官 3 蓝领 */
    public int identity;
    public int userId;
}
