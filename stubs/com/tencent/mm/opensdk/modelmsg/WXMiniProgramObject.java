package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (WeChat counts as not installed): the mini program card of a share message.
 */
public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String userName;
    public String path;
}
