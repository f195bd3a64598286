/*
 * Builds a lookup table of display details for everyone in an interview from a MemberBean. Each
 * boss becomes a BOSS entry whose subtitle joins brand name and title. The geek, when present,
 * becomes a GEEK entry whose subtitle joins job name and salary text, with an invite id of 0.
 */
package com.mitera.bradelia.module.videointerview.video.info;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.videointerview.video.beans.MemberBean;
import com.mitera.bradelia.module.videointerview.video.beans.VideoInfoBean;

import java.util.HashMap;

import net.bradelia.api.bean.InterviewBossMemberBean;

public class VideoInfoMapper {
    public static HashMap<String, VideoInfoBean> buildVideoInfoMap(MemberBean memberBean) {
        HashMap<String, VideoInfoBean> videoInfoMap = new HashMap<>();
        // keyed by user id
        for (InterviewBossMemberBean bossMember : memberBean.bossList) {
            // A later boss with the same id overwrites the earlier entry, and the geek, added
            // last, would replace a boss sharing its id. A null brand or title shows as the text
            // null, because String.format writes null that way.
            videoInfoMap.put(String.valueOf(bossMember.bossId), new VideoInfoBean(
                String.valueOf(bossMember.bossId),
                bossMember.name,
                ROLE.BOSS,
                String.format("%s · %s", bossMember.brandName, bossMember.title),
                bossMember.avatar,
                bossMember.inviteId
            ));
        }

        if (memberBean.geekInfo != null) {
            videoInfoMap.put(String.valueOf(memberBean.geekInfo.geekId), new VideoInfoBean(
                String.valueOf(memberBean.geekInfo.geekId),
                memberBean.geekInfo.name,
                ROLE.GEEK,
                String.format("%s · %s", memberBean.geekInfo.jobName, memberBean.geekInfo.salaryDesc),
                memberBean.geekInfo.avatar,
                0
            ));
        }
        return videoInfoMap;
    }
}
