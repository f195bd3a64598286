/*
 * Singleton covering the current user's groups: it reads and writes GroupInfo and GroupMember rows
 * through the app database, keeps the user's own group card as JSON in user-scoped preferences,
 * and issues the group HTTP requests. Most network methods follow one pattern: database writes
 * happen in handleInChildThread, and onSuccess or onFailed forwards to the optional
 * GroupDataCallback, often with a fresh local query rather than the raw response. refreshGroups is
 * the central sync, upserting every returned group and its members and deleting groups the user
 * has left; syncGroup chains it with a member reload. Group info rows are scoped by myUid, while
 * member rows are looked up by groupId alone.
 */
package com.mitera.bradelia.data.user;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import net.bradelia.api.GetGroupContactListResponse;
import net.bradelia.api.GetGroupMemberInfoRequest;
import net.bradelia.api.GetGroupMemberInfoResponse;
import net.bradelia.api.GetGroupMemberListRequest;
import net.bradelia.api.GetGroupMemberListResponse;
import net.bradelia.api.GetJoinedGroupContactListRequest;
import net.bradelia.api.GetUserGroupCardRequest;
import net.bradelia.api.GetUserGroupCardResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.SimpleHttpCallback;

import message.handler.ChatMessageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前用户的群聊：群信息与群成员存本地库（GroupInfo / GroupMember），我的群名片存用户空间的 SP；
 * sync/refresh 从服务器拉取已加入的群
 */
public class GroupDataManager {

    private static final String KEY_USER_CARD = "group_user_card";

    private static final GroupDataManager instance = new GroupDataManager();

    public static GroupDataManager getInstance() {
        return instance;
    }

    // ---------------- 群信息 ----------------

    public GroupInfoBean getGroupInfo(long groupId) {
        QueryBuilder<GroupInfoBean> qb = new QueryBuilder<>(GroupInfoBean.class);
        // Scoped to the logged-in account, so another account's row for the same group is never
        // returned; only the first match is used.
        qb.where("groupId=? AND myUid=?", groupId, UserManager.getUid());
        List<GroupInfoBean> list = App.get().db().query(qb);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 收到群消息时取所在的群（toUserId 为群 id），别人发来的计入未读；本地没有该群时为 null
     */
    public GroupInfoBean queryGroupInfo(ChatBean chatBean, long myUserId) {
        QueryBuilder<GroupInfoBean> qb = new QueryBuilder<>(GroupInfoBean.class);
        // Uses the passed user id instead of UserManager, and the message's toUserId as the group
        // id.
        qb.where("groupId=? AND myUid=?", chatBean.toUserId, myUserId);
        List<GroupInfoBean> list = App.get().db().query(qb);
        GroupInfoBean bean = list.isEmpty() ? null : list.get(0);
        if (bean != null && chatBean.message != null) {
            // Unread grows only for messages from someone else whose unCount is not 1 and whose
            // status is not 3; the user's own messages never add unread.
            if (chatBean.fromUserId != myUserId && chatBean.message.unCount != 1 && chatBean.status != 3) {
                bean.noneReadCount++;
            }
            bean.lastChatTime = chatBean.message.time;
            // Own messages record clientTempMessageId, while messages from others reset the field
            // to -1.
            bean.lastChatClientMessageId = chatBean.fromUserId == myUserId ? chatBean.clientTempMessageId : -1;
        }
        // The bean is changed in memory only; callers must save it for the unread count and last
        // chat time to persist.
        return bean;
    }

    /**
     * 同 queryGroupInfo，本地没有该群时新建一条（群 id 与 gid 取自消息）
     */
    public GroupInfoBean obtainGroupInfo(ChatBean chatBean, long myUserId) {
        GroupInfoBean bean = queryGroupInfo(chatBean, myUserId);
        // The new bean carries only groupId, myUid and gid; it is not saved here, and its name and
        // other profile fields stay empty until a server refresh fills them.
        if (bean == null) {
            bean = new GroupInfoBean();
            bean.groupId = chatBean.toUserId;
            bean.myUid = myUserId;
            if (chatBean.message != null) {
                bean.gid = chatBean.message.securityId;
            }
        }
        return bean;
    }

    /**
     * 新的群消息：通知该群的聊天页刷新
     */
    public static void notifyGroupMessage(long groupId, ChatBean chatBean) {
        ChatMessageHelper.broadcastChatAction(App.getAppContext(), groupId);
    }

    public List<GroupInfoBean> getGroupInfos() {
        QueryBuilder<GroupInfoBean> qb = new QueryBuilder<>(GroupInfoBean.class);
        // Returns every group row of the logged-in account in no set order;
        // ContactSorter.sortGroups orders them for display.
        qb.where("myUid=?", UserManager.getUid());
        return App.get().db().query(qb);
    }

    public void saveGroupInfo(GroupInfoBean bean) {
        if (bean == null) {
            return;
        }
        // myUid is always overwritten with the current account, so a bean built for another user
        // id is saved under the current one.
        bean.myUid = UserManager.getUid();
        // A bean without a row id whose group already exists locally takes over the stored row's
        // id, so the save is aimed at that row rather than a second row for the same group and
        // account.
        if (bean.id == 0) {
            GroupInfoBean old = getGroupInfo(bean.groupId);
            if (old != null) {
                bean.id = old.id;
            }
        }
        App.get().db().save(bean);
    }

    /**
     * Returns null when the group is not stored for the current account, and also when its name
     * was never set.
     */
    public String queryGroupName(long groupId) {
        GroupInfoBean bean = getGroupInfo(groupId);
        return bean != null ? bean.name : null;
    }

    /**
     * Null when the group is not stored locally; several requests below send this value as their
     * gid.
     */
    public String getGid(long groupId) {
        GroupInfoBean bean = getGroupInfo(groupId);
        return bean != null ? bean.gid : null;
    }

    /**
     * Returns its argument unchanged; no lookup or mapping happens.
     */
    public long getGroupId(long rawGroupId) {
        return rawGroupId;
    }

    /**
     * Does nothing when the group is not stored locally; otherwise saves the new value, which
     * ContactSorter.sortGroups ranks higher first.
     */
    public void updateTopState(long groupId, int top) {
        GroupInfoBean bean = getGroupInfo(groupId);
        if (bean != null) {
            bean.topState = top;
            saveGroupInfo(bean);
        }
    }

    // ---------------- 群成员 ----------------

    public GroupMemberBean getMember(long groupId, long userId) {
        QueryBuilder<GroupMemberBean> qb = new QueryBuilder<>(GroupMemberBean.class);
        // Member rows are matched by group and user only, with no account filter.
        qb.where("groupId=? AND userId=?", groupId, userId);
        List<GroupMemberBean> list = App.get().db().query(qb);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Null when the member is not stored locally; getGroupMemberInfo uses this as its uid
     * fallback.
     */
    public String getUid(long groupId, long userId) {
        GroupMemberBean member = getMember(groupId, userId);
        return member != null ? member.uid : null;
    }

    public List<GroupMemberBean> getGroupMembers(long groupId) {
        QueryBuilder<GroupMemberBean> qb = new QueryBuilder<>(GroupMemberBean.class);
        qb.where("groupId=?", groupId);
        return App.get().db().query(qb);
    }

    /**
     * 用这些成员替换本地库里该群的成员
     */
    private List<GroupMemberBean> saveMembers(long groupId, List<ServerGroupMemberBean> members) {
        List<GroupMemberBean> result = new ArrayList<>();
        QueryBuilder<GroupMemberBean> qb = new QueryBuilder<>(GroupMemberBean.class);
        qb.where("groupId=?", groupId);
        // All existing rows for the group are deleted first, even when members is null, so a null
        // list leaves the group with no local members and an empty result.
        App.get().db().delete(App.get().db().query(qb));
        if (members != null) {
            for (ServerGroupMemberBean m : members) {
                if (m != null) {
                    result.add(GroupMemberBean.fromServer(groupId, m));
                }
            }
            // Null entries are skipped, and the returned list holds exactly the beans that were
            // saved.
            App.get().db().save(result);
        }
        return result;
    }

    public void requestGroupMembers(final long groupId, final GroupDataCallback<List<GroupMemberBean>> callback) {
        GetGroupMemberListRequest request = new GetGroupMemberListRequest(new SimpleHttpCallback<GetGroupMemberListResponse>() {
            // Set in handleInChildThread and read in onSuccess to pass the saved rows on without a
            // second query.
            private List<GroupMemberBean> members;

            @Override
            public void handleInChildThread(RequestExtras<GetGroupMemberListResponse> result) {
                if (result.value != null) {
                    members = saveMembers(groupId, result.value.members);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetGroupMemberListResponse> result) {
                if (callback != null) {
                    // Falls back to the local rows when the response had no value, since members
                    // then stays null.
                    callback.onSuccess(members != null ? members : getGroupMembers(groupId));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        request.groupId = groupId;
        // gid comes from the local group row, so it is null for a group not yet stored.
        request.gid = getGid(groupId);
        request.infoType = 1;
        HttpLauncher.execute(request);
    }

    public void getGroupMemberInfo(long groupId, long userId, String uid, final GroupDataCallback<GetGroupMemberInfoResponse> callback) {
        GetGroupMemberInfoRequest request = new GetGroupMemberInfoRequest(new SimpleHttpCallback<GetGroupMemberInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetGroupMemberInfoResponse> result) {
                if (callback != null) {
                    callback.onSuccess(result.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        request.gid = getGid(groupId);
        // An explicit uid wins; an empty or null one is replaced by the locally stored member's
        // uid, which can itself be null.
        request.uid = !TextUtils.isEmpty(uid) ? uid : getUid(groupId, userId);
        HttpLauncher.execute(request);
    }

    // ---------------- 我的群名片 ----------------

    public GroupUserCardBean getGroupUserCard() {
        String json = SpManager.getInstance().getUserPreferences().getString(KEY_USER_CARD, null);
        // Null when nothing was stored or the stored string is empty; otherwise the JSON written
        // by saveUserCard is parsed back.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, GroupUserCardBean.class);
    }

    public void saveUserCard(GroupUserCardBean card) {
        // A null card stores null, which SharedPreferences treats as removing the key, so
        // getGroupUserCard then returns null.
        SpManager.getInstance().getUserPreferences().edit()
                .putString(KEY_USER_CARD, card == null ? null : GsonUtils.toJson(card)).apply();
    }

    public void loadUserCard(final GroupDataCallback<GroupUserCardBean> callback) {
        HttpLauncher.execute(new GetUserGroupCardRequest(new SimpleHttpCallback<GetUserGroupCardResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetUserGroupCardResponse> result) {
                GroupUserCardBean card = null;
                if (result.value != null && result.value.userCard != null) {
                    card = new GroupUserCardBean();
                    card.parseFromServer(result.value.userCard);
                    // Overwrites the initFlag copied from the member bean with the response's
                    // top-level flag before the card is cached.
                    card.initFlag = result.value.initFlag;
                    saveUserCard(card);
                }
                if (callback != null) {
                    // When the response has no card, the previously cached card, possibly null, is
                    // returned instead.
                    callback.onSuccess(card != null ? card : getGroupUserCard());
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        }));
    }

    // ---------------- 同步 ----------------

    /**
     * 从服务器拉取已加入的群（gids 为空时拉取全部），存本地库；退出的群从本地删除
     */
    public void refreshGroups(List<String> gids, final GroupDataCallback<List<GroupInfoBean>> callback) {
        GetJoinedGroupContactListRequest request = new GetJoinedGroupContactListRequest(new SimpleHttpCallback<GetGroupContactListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetGroupContactListResponse> result) {
                GetGroupContactListResponse response = result.value;
                if (response == null) {
                    return;
                }
                // All four group lists are saved the same way, and a null list is skipped inside
                // saveServerGroups.
                saveServerGroups(response.groups);
                saveServerGroups(response.directGroups);
                saveServerGroups(response.gravityGroups);
                saveServerGroups(response.alumnusGroups);
                if (response.quitGroupIds != null) {
                    for (Long quitId : response.quitGroupIds) {
                        // Null ids are skipped, and groups not stored for the current account need
                        // no delete.
                        GroupInfoBean bean = quitId != null ? getGroupInfo(quitId) : null;
                        if (bean != null) {
                            App.get().db().delete(bean);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetGroupContactListResponse> result) {
                if (callback != null) {
                    // Returns every stored group of the current account, not only those named in
                    // gids.
                    callback.onSuccess(getGroupInfos());
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        // Without gids the field stays unset; e.g. ["a1", "b2"] is sent as "a1,b2".
        if (gids != null && !gids.isEmpty()) {
            request.gids = TextUtils.join(",", gids);
        }
        HttpLauncher.execute(request);
    }

    /**
     * 单个群有变化：先刷新群信息，再重新拉取群成员
     */
    public void syncGroup(final long groupId, String gid, final GroupDataCallback<List<GroupMemberBean>> callback) {
        // The member reload starts only from the refresh's success, so members are never requested
        // when the group refresh fails; that failure goes straight to callback.
        refreshGroups(Collections.singletonList(gid), new GroupDataCallback<List<GroupInfoBean>>() {
            @Override
            public void onSuccess(List<GroupInfoBean> result) {
                requestGroupMembers(groupId, callback);
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    /**
     * Refreshes the given gids with no callback.
     */
    public void refreshGroups(List<String> gids) {
        refreshGroups(gids, null);
    }

    private void saveServerGroups(List<ServerGroupInfoBean> groups) {
        if (groups == null) {
            return;
        }
        for (ServerGroupInfoBean server : groups) {
            // Entries with a missing or non-positive group id are skipped, since the group id is
            // the key for matching a local row.
            if (server == null || server.groupId <= 0) {
                continue;
            }
            // Upserts by groupId for the current account, so client-only fields such as unread
            // count and topState survive the refresh.
            GroupInfoBean bean = getGroupInfo(server.groupId);
            if (bean == null) {
                bean = new GroupInfoBean();
            }
            bean.parseFromServer(server);
            saveGroupInfo(bean);
            // A null member list keeps the stored members, while an empty list clears them through
            // saveMembers.
            if (server.members != null) {
                saveMembers(server.groupId, server.members);
            }
        }
    }

    /**
     * Refreshes every joined group, since null gids leave the request's gids unset.
     */
    public void refresh(GroupDataCallback<List<GroupInfoBean>> callback) {
        refreshGroups(null, callback);
    }

    public void refresh() {
        refreshGroups(null, null);
    }

    /** 语音播放后刷新群列表，让其他行按新的播放状态重绘 */
    public static void notifySoundPlayed() {
        // Goes through the singleton and runs a full refresh without a callback.
        getInstance().refresh();
    }

    /**
     * 申请进群
     */
    public void joinGroup(long groupId, String gid, net.bradelia.base.ApiRequestCallback<net.bradelia.api.JoinGroupChatResponse> callback) {
        // The caller's callback is passed straight to the request, and no local data is changed
        // here.
        net.bradelia.api.JoinGroupChatRequest request = new net.bradelia.api.JoinGroupChatRequest(callback);
        request.groupId = groupId;
        request.gid = gid;
        HttpLauncher.execute(request);
    }

    /**
     * 拉取群成员(infoType 见 GetGroupMemberListRequest), 成功后替换本地成员
     */
    public void queryGroupMembers(final long groupId, String gid, int infoType, final GroupDataCallback<List<GroupMemberBean>> callback) {
        // Same flow as requestGroupMembers, but gid and infoType come from the caller instead of
        // the local group row and the fixed value 1.
        GetGroupMemberListRequest request = new GetGroupMemberListRequest(new SimpleHttpCallback<GetGroupMemberListResponse>() {
            private List<GroupMemberBean> members;

            @Override
            public void handleInChildThread(RequestExtras<GetGroupMemberListResponse> result) {
                if (result.value != null) {
                    members = saveMembers(groupId, result.value.members);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetGroupMemberListResponse> result) {
                if (callback != null) {
                    callback.onSuccess(members != null ? members : getGroupMembers(groupId));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        request.groupId = groupId;
        request.gid = gid;
        request.infoType = infoType;
        HttpLauncher.execute(request);
    }

    /**
     * 移除群成员(服务端)
     */
    public void removeGroupMember(long groupId, String uid, final GroupDataCallback<net.bradelia.api.SuccessResponse> callback) {
        net.bradelia.api.GroupRemoveMemberRequest request = new net.bradelia.api.GroupRemoveMemberRequest(new SimpleHttpCallback<net.bradelia.api.SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<net.bradelia.api.SuccessResponse> result) {
                if (callback != null) {
                    callback.onSuccess(result.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
        // Changes only the server; the local member row stays until deleteGroupMember removes it.
        request.gid = getGid(groupId);
        request.uid = uid;
        HttpLauncher.execute(request);
    }

    /**
     * 删除本地库里的一个群成员
     */
    public void deleteGroupMember(long groupId, long userId) {
        // Deletes every local row matching the group and user; nothing is sent to the server.
        QueryBuilder<GroupMemberBean> qb = new QueryBuilder<>(GroupMemberBean.class);
        qb.where("groupId=? and userId=?", groupId, userId);
        App.get().db().delete(App.get().db().query(qb));
    }
}
