/*
 * Serializable data for a chat room entry: member avatars, the entry route string and a guide
 * line.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> userAvatarList; // 聊天室成员头像
    public String url; // 聊天室入口协议
    public String chatRoomGuideDesc;
}
