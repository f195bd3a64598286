package com.mitera.bradelia.module.main.fragment.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.BarGroup;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.viewholder.BarItemHolderFactory2;
import com.mitera.bradelia.module.main.viewholder.BindableHolder;
import com.mitera.bradelia.module.main.viewholder.HolderFactory;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.BossGetItemMallF3Response;
import net.bradelia.api.bean.ServerInteractBean;

public class DynamicBarManager {
    private static final String TAG = DynamicBarManager.class.getSimpleName();

    private final HolderFactory holderFactory = new BarItemHolderFactory2();
    // 使用LinkHashMap实现有序表
    private final Map<String, BindableHolder<BarItem>> holderMap = new LinkedHashMap<>();

    /**
     * Clearing the map first means only the items of the new groups can be updated later through
     * updateItem.
     */
    public void refresh(Map<Integer, List<BarItem>> groups, ViewGroup divider) {
        // 1、清空原有的holder表，并移除原有的view
        holderMap.clear();
        divider.removeAllViews();

        // 2、重新创建新holder，并创建新view
        addGroups(groups, divider);
    }

    private void addGroups(Map<Integer, List<BarItem>> groups, ViewGroup divider) {
        Set<Integer> keySet = groups.keySet();
        // N counts every key, including null keys or keys with null lists that are skipped, so the
        // last group drawn can still get a trailing divider when skipped keys come after it.
        int N = keySet.size();
        // 记录组序号
        int index = 0;
        for (Integer key : keySet) {
            if (key == null) continue;
            List<BarItem> items = groups.get(key);
            if (items == null) {
                continue;
            }

            // groupView
            View groupView = buildGroup(key, divider, items);
            divider.addView(groupView);
            if (index < N - 1) { // 除了最后一组，各组间添加分隔符
                divider.addView(createDivider(key, divider));
            }
            index++;
        }
    }

    private View buildGroup(Integer key, ViewGroup divider, List<BarItem> items) {
        // 1、创建group的LinearLayout
        ViewGroup groupView = inflateGroupLayout(key, divider);

        int N = items.size();
        for (int i = 0; i < N; i++) {
            BarItem item = items.get(i);

            // 2、创建holder
            BindableHolder<BarItem> holder = createHolder(item, groupView);
            // Items with no holder are skipped and never enter holderMap, so updates for their key
            // are logged as invalid.
            if (holder == null) continue;

            // 3、holder的view添加到groupView
            groupView.addView(holder.getView());

            // 4、非最后一个子view，添加分隔符
            if (i < N - 1) {
                View separator = createSeparator(groupView);
                if (separator != null) {
                    groupView.addView(separator);
                }
            }

            // 5、holder添加到holderMap
            holderMap.put(item.getKey(), holder);
        }

        return groupView;
    }

    /**
     * 根据groupId创建对应的布局
     */
    private ViewGroup inflateGroupLayout(Integer key, ViewGroup divider) {
        int layoutId;
        // Unboxes key; a null key would throw here, which addGroups prevents by skipping nulls.
        if (key == 5) {
            layoutId = R.layout.layout_bar_group5;
        } else if (key == 6) {
            layoutId = R.layout.layout_bar_group6;
        } else if (key == 7) {
            layoutId = R.layout.layout_bar_group7;
        } else {
            layoutId = R.layout.layout_bar_group;
        }
        return (ViewGroup) LayoutInflater.from(divider.getContext()).inflate(layoutId, divider, false);
    }

    /**
     * 由holderFactory创建item对应的holder
     */
    private BindableHolder<BarItem> createHolder(BarItem item, ViewGroup groupView) {
        return holderFactory.createHolder(item, groupView);
    }

    /**
     * Returns null, so no separator is ever added between items.
     */
    private View createSeparator(ViewGroup groupView) {

        return null;
    }

    /**
     * Both layouts are inflated, but only one is returned: the thick divider after groups 6 and 7,
     * and the 1px divider after any other group.
     */
    private View createDivider(Integer key, ViewGroup divider) {
        View view = LayoutInflater.from(divider.getContext()).inflate(R.layout.item_dynamic_divider, divider, false);
        View view2 = LayoutInflater.from(divider.getContext()).inflate(R.layout.item_dynamic_1px_divider, divider, false);

        return (key == 6 || key == 7) ? view : view2;
    }

    public void updateFromJson(String json) {
        L.d(TAG, "BarItem JSON: " + json);
        BarItem[] items = null;
        try {
            Gson gson = new Gson();
            // A null or empty string gives null, so nothing is updated.
            items = gson.fromJson(json, BarItem[].class);
        } catch (JsonSyntaxException e) {
            // Only syntax errors are caught; other runtime exceptions from parsing are not.
            L.e(TAG, "BarItem JSON数据解析异常：" + e.getMessage());
        }

        if (items != null) {
            for (BarItem item : items) {
                updateItem(item);
            }
        }

    }

    public void updateItem(BarItem item) {
        // Keys not in holderMap, for example after a refresh that dropped them, are logged and
        // skipped.
        BindableHolder<BarItem> holder = holderMap.get(item.getKey());
        if (holder != null) {
            holder.bind(item);
        } else {
            L.e(TAG, "要更新的BarItem key 无效：" + item.getKey());
        }
    }

    public static int getNoneReadCount() {
        Map<Integer, List<BarItem>> groups = getDynamicBars();
        return countNoneReadUsers(groups);
    }

    private static int countNoneReadUsers(Map<Integer, List<BarItem>> groups) {
        int totalCount = 0;
        if (groups == null || groups.size() == 0) return totalCount;

        Set<Integer> keySet = groups.keySet();
        for (Integer key : keySet) {
            List<BarItem> items = groups.get(key);
            if (items == null) continue;

            for (BarItem item : items) {
                String sysUserIds = item.sysUserIds;
                if (TextUtils.isEmpty(sysUserIds)) continue;

                // 多个sysUserIds
                ArrayList<Long> ids = new ArrayList<>();
                // Example: "12,34" gives [12, 34]; ids shared by several items are counted once
                // per item.
                parseSysUserIds(sysUserIds, ids);
                totalCount += ContactManager.getInstance().countUnreadForIds(ids);
            }
        }

        return totalCount;
    }

    public static void clearBySysUserId(long sysUserId) {
        Map<Integer, List<BarItem>> groups = getDynamicBars();
        if (groups == null || groups.size() == 0) return;

        Set<Integer> keySet = groups.keySet();
        boolean flag = false;
        String sysUserIds = null;
        for (Integer key : keySet) {
            List<BarItem> items = groups.get(key);
            if (items == null) continue;

            for (BarItem item : items) {
                String itemIds = item.sysUserIds;
                if (TextUtils.isEmpty(itemIds)) continue;

                // 多个sysUserIds
                if (itemIds.contains(String.valueOf(sysUserId))) {
                    sysUserIds = itemIds;
                    flag = true;
                    break;
                }
            }

            if (flag) break;
        }

        L.d(TAG, "sysUserIds: " + sysUserIds);
        if (!TextUtils.isEmpty(sysUserIds)) {
            ArrayList<Long> ids = new ArrayList<>();
            parseSysUserIds(sysUserIds, ids);
            // Marks read and sends receipts for every id in the matched item, not just sysUserId,
            // then asks F3 to reload.
            ContactManager.getInstance().markAllRead(ids, 0);
            ContactManager.getInstance().sendChatReaderReads(ids);

            App.get().sendBroadcast(new Intent(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION));
        }
    }

    // sysUserIds多个以逗号分隔，解析为id列表
    private static void parseSysUserIds(String sysUserIds, List<Long> ids) {
        String[] ss = sysUserIds.split(",");
        for (String s : ss) {
            // The resulting value is added to the list even when the part is not a valid number,
            // such as an empty part from "1,,2".
            long id = LText.getLong(s);
            ids.add(id);
        }
    }

    /**
     * F3是否有新的红点
     */
    public static boolean hasNewRedPoint() {
        return hasNoticeRed(getDynamicBars()) || hasWaitHandleInterview() || hasUnreadServerInteract();
    }

    /**
     * BOSS端是否有未读的交互数据
     */
    private static boolean hasUnreadServerInteract() {
        if (UserManager.isBoss()) {
            //boss端 是否有未读
            ServerInteractBean favouriteBean = InteractCache.getInstance().getFavourite();
            if (favouriteBean != null && favouriteBean.noneReadCount > 0) {
                return true;
            }

        }
        return false;
    }

    private static boolean hasNoticeRed(Map<Integer, List<BarItem>> groups) {
        if (groups == null || groups.size() == 0) return false;

        Set<Integer> keySet = groups.keySet();
        for (Integer key : keySet) {
            List<BarItem> items = groups.get(key);
            if (items == null) continue;

            for (BarItem item : items) {
                // A notice image counts as a red point only when ignoreRed is exactly "0"; a null
                // ignoreRed never does.
                if (!TextUtils.isEmpty(item.noticeImgUrl) && TextUtils.equals(item.ignoreRed, "0")) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean hasWaitHandleInterview() {
        boolean isBoss = UserManager.isBoss();
        if (isBoss) {
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.bossInfo != null) {
                // BOSS端不计算待面试红点
            }
        } else {
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.geekInfo != null) {
                return user.geekInfo.waitHandleInterviewCount > 0;
            }
        }

        return false;
    }

    /**
     * Returns null when no user or role info is logged in; callers treat null as no bars.
     */
    private static Map<Integer, List<BarItem>> getDynamicBars() {
        Map<Integer, List<BarItem>> groups = null;

        boolean isBoss = UserManager.isBoss();
        if (isBoss) {
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.bossInfo != null) {
                groups = user.bossInfo.dynamicBarsList;
            }
        } else {
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.geekInfo != null) {
                groups = user.geekInfo.dynamicBarsList;
            }
        }

        return groups;
    }

    public static Map<Integer, List<BarItem>> buildBarGroups(List<BarGroup> barGroups, List<BarItem> barItems) {
        // The LinkedHashMap keeps groups in the order of barGroups; the wrapper guards single
        // calls, but iterating the keys still needs outside locking.
        Map<Integer, List<BarItem>> groups = Collections.synchronizedMap(new LinkedHashMap<Integer, List<BarItem>>());
        // 1、group按序号顺序遍历
        for (BarGroup group : barGroups) {
            // Ids of 0 or below are skipped; groups that end up with no items get no entry.
            if (group == null || group.groupId <= 0) continue;
            int groupId = group.groupId;

            // 2、某一个group的item集合
            List<BarItem> items = new ArrayList<>();
            for (BarItem item : barItems) {
                // Scans all items for every group, so the work is groups × items.
                if (item == null || groupId != item.groupId) continue;
                // 3、item放入到items
                items.add(item);
            }

            // 4、groupId：items放入到groups
            if (items.size() > 0) {
                groups.put(groupId, items);
            }
        }

        return groups;
    }


    public static Map<Integer, List<BarItem>> buildBarGroupsWithMall(List<BarGroup> barGroups, List<BarItem> barItems,
                                                                     List<BossGetItemMallF3Response.ItemListBean> mallItems) {
        Map<Integer, List<BarItem>> groups = Collections.synchronizedMap(new LinkedHashMap<Integer, List<BarItem>>());
        // 1、group按序号顺序遍历
        for (BarGroup group : barGroups) {
            if (group == null || group.groupId <= 0) continue;
            int groupId = group.groupId;

            // 2、某一个group的item集合
            List<BarItem> items = new ArrayList<>();
            for (BarItem item : barItems) {
                if (item == null || groupId != item.groupId) continue;
                // 3、item放入到items
                items.add(item);
            }

            if (items.size() > 0) {
                groups.put(groupId, items);
            }

            // 4、groupId为5时，把商城条目转换成BarItem，作为第6组放入
            if (groupId == 5 && mallItems != null && mallItems.size() > 0) {
                List<BarItem> mallBarItems = new ArrayList<>();
                for (BossGetItemMallF3Response.ItemListBean mallItem : mallItems) {
                    BarItem item = new BarItem();
                    item.title = mallItem.title;
                    item.subTitle = mallItem.subTitle;
                    item.iconImgUrl = mallItem.picUrl;
                    item.clickUrl = mallItem.url;
                    item.itemType = mallItem.itemType;
                    // Style 4 is fixed for all mall entries.
                    item.styleType = 4;

                    mallBarItems.add(item);
                }

                if (LList.getCount(mallBarItems) > 0) {
                    // Put right after group 5, so group 6 follows it in order; a later group 6
                    // from barGroups overwrites the mall list.
                    groups.put(6, mallBarItems);
                }
            }
        }

        return groups;
    }

}
