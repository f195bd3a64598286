/*
 * Immutable description of the member shown in one video window; BaseVideoView reads role and
 * nickName for its label and its invite text.
 */
package com.mitera.bradelia.module.videointerview.video.beans;

import com.mitera.bradelia.common.pub.entity.ROLE;

import java.io.Serializable;

/**
 * 视频窗口上显示的一位成员
 */
public class VideoInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String userId;
    public final String nickName;
    public final ROLE role;
    public final String content;
    public final String avatar;
    public final int inviteId;

    public VideoInfoBean(String userId, String nickName, ROLE role, String desc, String avatar, int inviteId) {
        this.userId = userId;
        this.nickName = nickName;
        this.role = role;
        // The desc argument is stored under the name content.
        this.content = desc;
        this.avatar = avatar;
        this.inviteId = inviteId;
    }
}
