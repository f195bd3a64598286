/*
 * Response with the title, subtitle, link and image URL used to build a share card.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetShareInfoRequest 的返回
 */
public class GetShareInfoResponse extends HttpResponse {
    public String title;
    public String subTitle;
    public String link;
    public String imgUrl;
}
