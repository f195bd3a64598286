/*
 * Serializable data for a shared chat record: an id, a title, the record lines as strings, footer
 * text, a URL, the two users involved, and a user info model.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天记录分享
 */
public class ChatShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long shareId;
    public String title;
    public List<String> records;
    public String bottomText;
    public String url;
    public ChatUserBean from;
    public ChatUserBean to;
    public ChatUserInfoModel user;
}
