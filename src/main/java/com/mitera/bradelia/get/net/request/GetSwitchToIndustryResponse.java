/*
 * Response with an experience code and the current and expected positions, both in the same
 * ExpectPositionBean shape.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.ExpectPositionBean;

import net.bradelia.base.HttpResponse;

/**
 * GetSwitchToIndustryRequest 的返回
 */
public class GetSwitchToIndustryResponse extends HttpResponse {

    public String experienceCode;
    public ExpectPositionBean currPosition;
    public ExpectPositionBean expectPosition;
}
