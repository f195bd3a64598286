package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK shared message: title, description, thumbnail and content.
 */
public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * The content of a shared message.
     */
    public interface IMediaObject {
    }
}
