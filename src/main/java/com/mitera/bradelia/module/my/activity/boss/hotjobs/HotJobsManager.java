/*
 * Keeps a user's hotJobIds string capped at ten ids by putting a new job id first. When the list
 * is already full, its last id is appended to otherJobIds with a "#&#" separator. The UserBean
 * passed in is changed in place. A static helper rewrites a three-level LevelBean tree into its
 * second-level entries, each holding only the children whose positionType is 2 or 3.
 */
package com.mitera.bradelia.module.my.activity.boss.hotjobs;

import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HotJobsManager {

    /**
     * Changed in place by updateHotJobs; nothing is returned.
     */
    private UserBean user;

    public HotJobsManager(UserBean user) {
        this.user = user;
    }

    public void updateHotJobs(JobBean job) {
        // A null user or job leaves both id strings unchanged.
        if (user == null || job == null) return;

        String _hotJobIds = user.hotJobIds;
        if (LText.empty(_hotJobIds)) {
            // With no stored ids, the new id becomes the whole string.
            user.hotJobIds = String.valueOf(job.jobId);
        } else {
            Set<String> idSet = StringUtils2.splitToSet(_hotJobIds);
            // Copies at most ten ids from the split set; the loop stops at the tenth.
            List<String> idList = new ArrayList<>(10);
            for (String id : idSet) {
                idList.add(id);
                if (LList.getCount(idList) >= 10) {
                    break;
                }
            }

            int count = LList.getCount(idList);
            // With 1 to 9 ids, the new id is put at index 0 and nothing moves to otherJobIds.
            if (count > 0 && count < 10) {
                LList.addElement(idList, String.valueOf(job.jobId), 0);
            } else if (count == 10) {
                // the last id moves over to otherJobIds to make room
                count = count - 1;
                String movedJobId = LList.getElement(idList, count);
                if (LText.empty(user.otherJobIds)) {
                    user.otherJobIds = movedJobId;
                } else {
                    // Skips the separator when otherJobIds already ends with one, so no doubled
                    // separator is written.
                    if (user.otherJobIds.endsWith("#&#")) {
                        user.otherJobIds += movedJobId;
                    } else {
                        user.otherJobIds += "#&#" + movedJobId;
                    }
                }
                LList.delElement(idList, count);
                LList.addElement(idList, String.valueOf(job.jobId), 0);
            }
            // Rewritten from idList in both branches above.
            user.hotJobIds = StringUtils2.joinSkillList(idList);
        }
    }

    /**
     * Does nothing unless hot is true. Top-level entries are dropped, and copies of second-level
     * entries become the new top level.
     */
    public static void filterLevels(boolean hot, List<LevelBean> levels) {
        if (!hot) return;

        List<LevelBean> copyLevels = new ArrayList<>();
        if (LList.hasElement(levels)) {
            for (LevelBean levelBean : levels) {
                List<LevelBean> levelBeanList = levelBean.subLevelModeList;
                if (!LList.hasElement(levelBeanList)) continue;
                for (LevelBean subLevelBean : levelBeanList) {
                    List<LevelBean> subLevelModeList = subLevelBean.subLevelModeList;
                    if (!LList.hasElement(subLevelModeList)) continue;
                    List<LevelBean> filterSubList = new ArrayList<>();
                    for (LevelBean bean : subLevelModeList) {
                        // Only leaves whose positionType is 2 or 3 survive.
                        if (bean.positionType != 2 && bean.positionType != 3) continue;
                        filterSubList.add(bean);
                    }
                    if (LList.hasElement(filterSubList)) {
                        // A new bean copies only code and name, so the input's second-level beans
                        // keep their full child lists.
                        LevelBean filterLevelBean = new LevelBean(subLevelBean.code, subLevelBean.name);
                        filterLevelBean.subLevelModeList = filterSubList;
                        copyLevels.add(filterLevelBean);
                    }
                }
            }
            // If no leaf matched, levels is left as it was. Example: one top entry whose two
            // children hold leaf types {1,2} and {1} becomes a single entry, the first child,
            // holding the type-2 leaf.
            if (LList.hasElement(copyLevels)) {
                levels.clear();
                levels.addAll(copyLevels);
            }
        }
    }

}
