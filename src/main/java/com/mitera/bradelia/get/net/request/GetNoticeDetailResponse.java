/*
 * Response with the requester's profile texts and question; encryptFromUserId and fromIdentity are
 * the values GetCreatGroupRequest sends back when the request is accepted.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetNoticeDetailRequest 的返回：发来直联请求的人与他的话；status 为 "0" 时尚未处理
 */
public class GetNoticeDetailResponse extends HttpResponse {
    public String avatar;
    public String name;
    public String positionName;
    public String expectPositionName;
    public String beginText;
    public String introduction;
    public String qesution;
    public String advantage;
    public String endText;
    public String status;
    public String encryptFromUserId;
    public int fromIdentity;
}
