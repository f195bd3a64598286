package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK image content.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
