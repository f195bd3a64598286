/*
 * Turns a group member's server data and posted jobs into an ordered list of card items for a user
 * card view. The list depends on a status value. Loaded data gives info, intro, job title, job
 * entries and a closing over-height card. A loading state gives a single loading item. Each card
 * kind is built with its own fixed integer.
 */
package com.mitera.bradelia.module.group.chat;

import android.text.TextUtils;

import com.mitera.bradelia.module.group.bean.GroupUserCardBaseBean;
import com.mitera.bradelia.module.group.bean.GroupUserCardInfo;
import com.mitera.bradelia.module.group.bean.GroupUserCardIntro;
import com.mitera.bradelia.module.group.bean.GroupUserCardLoading;
import com.mitera.bradelia.module.group.bean.GroupUserCardOverHeight;
import com.mitera.bradelia.module.group.bean.GroupUserCardPostJob;
import com.mitera.bradelia.module.group.bean.GroupUserCardPostJobTitle;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.api.bean.ServerGroupMemberPostJobBean;

public class GroupUserCardBuilder {
    /**
     * Status 0 gives the full card list and status 1 gives one loading item. Any other status
     * returns an empty list. With status 0 and a null userInfo, the list can still hold job cards
     * and always ends with the over-height card.
     */
    public static List<GroupUserCardBaseBean> buildCards(ServerGroupMemberBean userInfo, List<ServerGroupMemberPostJobBean> jobs, int status) {
        List<GroupUserCardBaseBean> result = new ArrayList<>();
        if (status == 0) {
            GroupUserCardInfo infoCard = buildInfoCard(userInfo);
            if (infoCard != null) {
                result.add(infoCard);
            }
            GroupUserCardIntro introCard = buildIntroCard(userInfo);
            if (introCard != null) {
                result.add(introCard);
            }
            // The title card is added whenever jobs is non-empty, even if every entry is null and
            // no job card follows it.
            if (!LList.isEmpty(jobs)) {
                result.add(buildPostJobTitleCard());
                for (ServerGroupMemberPostJobBean job : jobs) {
                    if (job == null) continue;
                    result.add(buildPostJobCard(job));
                }
            }
            // Added last and unconditionally for status 0. With no info and no jobs, the list
            // holds only this card.
            result.add(buildOverHeightCard());
        } else if (status == 1) {
            // 加载中
            result.add(new GroupUserCardLoading(99));
        }
        return result;
    }

    private static GroupUserCardInfo buildInfoCard(ServerGroupMemberBean userInfo) {
        if (userInfo != null) {
            // Returns null for a null userInfo, so the caller skips the info card.
            return new GroupUserCardInfo(0, userInfo);
        }
        return null;
    }

    private static GroupUserCardIntro buildIntroCard(ServerGroupMemberBean userInfo) {
        // A non-null member with an empty or null signature gets no intro card.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.signature)) {
            return new GroupUserCardIntro(1, userInfo.signature);
        }
        return null;
    }

    private static GroupUserCardPostJobTitle buildPostJobTitleCard() {
        return new GroupUserCardPostJobTitle(2);
    }

    private static GroupUserCardPostJob buildPostJobCard(ServerGroupMemberPostJobBean jobBean) {
        return new GroupUserCardPostJob(3, jobBean);
    }

    private static GroupUserCardOverHeight buildOverHeightCard() {
        return new GroupUserCardOverHeight(100);
    }
}
