/*
 * Singleton that owns one ContactRefreshTask for whole-list contact refreshes and separately
 * fetches base info for chosen contact ids. refreshContactCaches sends both id groups in one
 * request. It upserts each returned contact through ContactManager on the worker thread, then
 * broadcasts a contacts refresh on success.
 */
package com.mitera.bradelia.data.user;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.contact.ContactRefreshTask;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;

import net.bradelia.api.GetContactBaseInfoListRequest;
import net.bradelia.api.GetContactBaseInfoListResponse;
import net.bradelia.api.bean.ServerContactBaseInfoBean;
import net.bradelia.base.SimpleHttpCallback;

import java.util.List;

/**
 * 登录后的数据缓存：联系人列表按天从服务器刷新（ContactRefreshTask）；消息同步中出现的好友按 id 批量刷新
 */
public class DataCacheManager {

    private static final DataCacheManager instance = new DataCacheManager();

    private final ContactRefreshTask contactRefreshTask = new ContactRefreshTask();

    public static DataCacheManager getInstance() {
        return instance;
    }

    /**
     * 登录/启动时调用：到期才刷新联系人列表
     */
    public void load() {
        // Skips the network entirely when the task reports that no refresh is due.
        if (contactRefreshTask.isNeedRefresh()) {
            contactRefreshTask.doRefresh();
        }
    }

    /**
     * 清掉刷新时间，下次 load 时重新拉取
     */
    public void clearCache() {
        contactRefreshTask.clearRefreshTime();
    }

    /**
     * 按好友 id 批量刷新联系人基础信息：normalIds 为普通好友（friendSource 0），hrIds 为店长来源的好友
     */
    public void refreshContactCaches(List<Long> normalIds, List<Long> hrIds) {
        GetContactBaseInfoListRequest request = new GetContactBaseInfoListRequest(new SimpleHttpCallback<GetContactBaseInfoListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetContactBaseInfoListResponse> result) {
                GetContactBaseInfoListResponse response = result.value;
                // 与当前账号不符的结果丢弃
                if (response == null || response.baseInfoList == null || response.userId != UserManager.getUid()) {
                    return;
                }
                ContactManager manager = ContactManager.getInstance();
                for (ServerContactBaseInfoBean info : response.baseInfoList) {
                    if (info == null) {
                        continue;
                    }
                    // Looks up the stored contact by friend id, identity and source so it is
                    // updated in place; when none exists, a fresh bean is filled and inserted.
                    ContactBean contact = manager.findContact(info.friendId, response.identity, info.friendSource);
                    if (contact == null) {
                        contact = new ContactBean();
                    }
                    contact.fromServerContactBaseInfoBean(info, response.userId, response.identity);
                    manager.insertContact(contact, response.identity);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetContactBaseInfoListResponse> result) {
                // Broadcasts even when the response was discarded above, so listeners may reload
                // unchanged data.
                ContactManager.broadcastContactsRefresh(App.getAppContext());
            }
        });
        request.friendIds = join(normalIds);
        request.dzFriendIds = join(hrIds);
        HttpLauncher.execute(request);
    }

    private static String join(List<Long> ids) {
        // A null list becomes an empty string, and ids [12, 34] become "12,34".
        return ids == null ? "" : TextUtils.join(",", ids);
    }
}
