/*
 * An immutable value holding a posting identity: a real-name flag, a nickname and an avatar URL,
 * all fixed in the constructor and read back through getters.
 */
package com.mitera.bradelia.get.helper;

/**
 * 保存发布身份（实名或匿名昵称、头像）时提交的字段
 */
public class SaveUserInfoBody {
    private final int isReal;
    private final String nickname;
    private final String avatarUrl;

    public SaveUserInfoBody(int isReal, String nickname, String avatarUrl) {
        this.isReal = isReal;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
