/*
 * Serializable pinned message: its id and text, the sender's id, name and msgSenderTiny value, and
 * a top flag.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 直播间置顶消息
 */
public class RecruitTopMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long msgId;
    public String msg;
    public long msgSenderId;
    public String msgSenderName;
    public String msgSenderTiny;
    public boolean top;
}
