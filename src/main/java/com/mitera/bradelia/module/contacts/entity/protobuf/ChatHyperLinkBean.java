/*
 * Link message: text with a URL and template id, plus a highlighted span given by highlightStart
 * and highlightLength.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 超链接消息
 */
public class ChatHyperLinkBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public int templateId;
    public String url;
    public int highlightStart;
    public int highlightLength;
}
