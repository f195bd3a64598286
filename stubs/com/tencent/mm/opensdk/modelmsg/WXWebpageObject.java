package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK web page content.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
