/*
 * Keeps the logged-in job seeker's job intents in the user bean's geekInfo.jobIntentList and
 * offers read helpers over that list. Every reader goes through getJobIntentList, which returns
 * the stored list itself, or a new empty list when the user, geekInfo or list is missing, so
 * callers can iterate without null checks. The add, update and remove methods change that same
 * list in place. Only when something actually changed do they save the user through UserManager
 * and then send a refresh broadcast through JobIntentWatcher.
 */
package com.mitera.bradelia.data.user;

import com.mitera.bradelia.common.JobIntentWatcher;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import net.bradelia.api.bean.CodeNameFlagBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 牛人的求职期望：存于登录用户的 geekInfo.jobIntentList，改动后保存用户并通知期望列表变化
 */
public class JobIntentManager {

    /**
     * The stored list is returned as is, not copied, so a caller's changes reach the user bean.
     * The empty fallback is new on each call and is not attached to the user, so anything added to
     * it is lost.
     */
    public static List<JobIntentBean> getJobIntentList(UserBean user) {
        if (user == null || user.geekInfo == null || user.geekInfo.jobIntentList == null) {
            return new ArrayList<>();
        }
        return user.geekInfo.jobIntentList;
    }

    public static List<JobIntentBean> getJobIntentList() {
        return getJobIntentList(UserManager.getLoginUser());
    }

    /**
     * 第一个求职期望，没有时为 null
     */
    public static JobIntentBean getJobIntent() {
        List<JobIntentBean> list = getJobIntentList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 已有的求职期望数
     */
    public static int getExpectCount() {
        return getJobIntentList().size();
    }

    /**
     * Matches on jobIntentId and skips null entries.
     */
    public static boolean hasJobIntent(long jobIntentId) {
        for (JobIntentBean bean : getJobIntentList()) {
            if (bean != null && bean.jobIntentId == jobIntentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 首页推荐的 tab 配置（随期望变化）
     */
    public static List<CodeNameFlagBean> getCodeNameFlagList() {
        UserBean user = UserManager.getLoginUser();
        // This can also be null when both user and geekInfo exist but f1TabsConfig itself is
        // unset.
        return user != null && user.geekInfo != null ? user.geekInfo.f1TabsConfig : null;
    }

    /**
     * Acts on the user passed in, but saves it as the login user. The list is created on the first
     * add. Ids are not checked, so adding a bean whose jobIntentId is already present leaves two
     * entries with that id.
     */
    public static void addJobIntent(UserBean user, JobIntentBean bean) {
        if (user == null || user.geekInfo == null || bean == null) {
            return;
        }
        if (user.geekInfo.jobIntentList == null) {
            user.geekInfo.jobIntentList = new ArrayList<>();
        }
        user.geekInfo.jobIntentList.add(bean);
        UserManager.saveLoginUser(user);
        JobIntentWatcher.sendRefreshBroadcast();
    }

    /**
     * 用同 id 的期望替换
     */
    public static void updateJobIntent(JobIntentBean bean) {
        UserBean user = UserManager.getLoginUser();
        if (bean == null || user == null || user.geekInfo == null || user.geekInfo.jobIntentList == null) {
            return;
        }
        List<JobIntentBean> list = user.geekInfo.jobIntentList;
        // Only the first entry with the same id is replaced. If no entry matches, the bean is not
        // added, nothing is saved and no broadcast is sent.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).jobIntentId == bean.jobIntentId) {
                list.set(i, bean);
                UserManager.saveLoginUser(user);
                JobIntentWatcher.sendRefreshBroadcast();
                return;
            }
        }
    }

    public static void removeJobIntent(long jobIntentId) {
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.geekInfo == null || user.geekInfo.jobIntentList == null) {
            return;
        }
        Iterator<JobIntentBean> it = user.geekInfo.jobIntentList.iterator();
        boolean removed = false;
        // Every entry with the id is removed, not just the first. Removing through the iterator
        // avoids a ConcurrentModificationException during the loop.
        while (it.hasNext()) {
            JobIntentBean bean = it.next();
            if (bean != null && bean.jobIntentId == jobIntentId) {
                it.remove();
                removed = true;
            }
        }
        // Save and broadcast only when at least one entry was removed.
        if (removed) {
            UserManager.saveLoginUser(user);
            JobIntentWatcher.sendRefreshBroadcast();
        }
    }

    /**
     * Only broadcasts; nothing is saved here.
     */
    public static void notifyJobIntentUpdated(long jobIntentId) {
        JobIntentWatcher.sendRefreshBroadcast();
    }
}
