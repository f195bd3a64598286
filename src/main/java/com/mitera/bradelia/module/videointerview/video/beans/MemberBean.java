/*
 * Groups the bosses and the single candidate fetched for one room, and looks up a boss by the
 * engine's user id string.
 */
package com.mitera.bradelia.module.videointerview.video.beans;

import net.bradelia.api.bean.InterviewBossMemberBean;
import net.bradelia.api.bean.InterviewGeekMemberBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频面试房间里的成员: 多位 boss 与一位牛人
 */
public class MemberBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<InterviewBossMemberBean> bossList = new ArrayList<>();
    public InterviewGeekMemberBean geekInfo;

    /**
     * id 为 boss id 的十进制文字 (与引擎里的用户 id 相同)
     */
    public InterviewBossMemberBean getBossById(String id) {
        // Compares the decimal text of bossId, so bossId 123 matches "123". Null entries are
        // skipped and the first match wins; a null id or no match returns null.
        for (InterviewBossMemberBean boss : bossList) {
            if (boss != null && String.valueOf(boss.bossId).equals(id)) {
                return boss;
            }
        }
        return null;
    }
}
