/*
 * Share payload returned by GetShareAppMessageRequest, GetShareGeekRequest and
 * GetShareInterviewRequest. It holds the text, link, image and data URLs, a type, and a
 * mini-program id.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 牛人端获取分享面试数据
 */

public class GetShareAppMessageResponse extends HttpResponse {

    private static final long serialVersionUID = 7098015638287506080L;
    public String desc;
    public String title;
    public String link;
    public String imgUrl;
    public String type;
    public String dataUrl;
    //小程序ID
    public String miniAppId;
}
