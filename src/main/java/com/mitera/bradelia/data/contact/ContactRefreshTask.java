/*
 * Refreshes the signed-in user's contact list from the server and reports a refresh as due once a
 * day has passed since the last one, using a timestamp in the user preferences. doRefresh stamps
 * the time and sends a contact request. Its response handler merges the server contacts with
 * status fields held locally, deletes cached contacts the server no longer lists, stores the fold
 * flags, saves the merged list and, for a boss, starts a second request that attaches company
 * names to contacts. The base class's refreshing flag blocks overlapping runs and is cleared when
 * the request completes or fails.
 */
package com.mitera.bradelia.data.contact;

import android.content.SharedPreferences;

import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactConfigManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserExtendBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;
import net.bradelia.base.ApiRequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.GetContactBaseInfoListRequest;
import net.bradelia.api.GetContactBaseInfoListResponse;
import net.bradelia.api.GetListFriendCompanyRequest;
import net.bradelia.api.GetListFriendCompanyResponse;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactRefreshTask extends RefreshTask {
    public static final String TAG = ContactRefreshTask.class.getSimpleName();

    @Override
    public boolean isNeedRefresh() {
        // An in-flight run always makes this false. Otherwise a missing timestamp reads as 0, so a
        // first run or a cleared key is due. Example: a stored 1000 and a current 86401000 differ
        // by exactly 86400000 milliseconds (one day), which counts as due.
        L.d("contact", "=========isNeedRefresh======");
        //在更新中就直接返回
        if (refreshing.get()) {
            L.d("contact", "=========is refreshing======");
            return false;
        }
        SharedPreferences prefs = SpManager.getInstance().getUserPreferences();
        // The same key string is written in doRefresh and removed in onFailed and
        // clearRefreshTime; all four must match or the daily check breaks.
        long lastRefreshTIme = prefs.getLong("com.mitera.bradelia.InitContactDataService.REFRESH_CONTACT_TIME_KEY", 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastRefreshTIme >= 86400000L;
    }

    /**
     * The diff below identifies a contact by friend id plus source, so the same friend id from two
     * sources counts as two contacts; friend id 42 from source 1 gives "42_1".
     */
    private String contactKey(ContactBean contact) {
        return contact.friendId + "_" + contact.friendSource;
    }

    @Override
    public void doRefresh() {
        L.d("cache", "=========doRefresh======");
        // Set before the request is sent, so isNeedRefresh returns false until onComplete or
        // onFailed clears it.
        refreshing.set(true);
        //1、重置刷新时间
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor edit = SpManager.getInstance().getUserPreferences().edit();
        // The stamp is written up front rather than on success; onFailed removes it again so a
        // failed run does not wait a day.
        edit.putLong("com.mitera.bradelia.InitContactDataService.REFRESH_CONTACT_TIME_KEY", currentTime).apply();

        //2、拉取联系人最新数据
        HttpLauncher.execute(new GetContactBaseInfoListRequest(new ApiRequestCallback<GetContactBaseInfoListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetContactBaseInfoListResponse> result) {
                // Does the response processing: it builds the merged contact list and key set,
                // prunes the cached page, stores the fold flags and saves the contacts.
                super.handleInChildThread(result);

                ContactManager contactManager = ContactManager.getInstance();
                List<ContactBean> newContacts = new ArrayList<>();
                Set<String> newContactsKeys = new HashSet<>();

                if (result.value != null) {
                    //防止脏数据污染，如果和当前的用户数据不符合，则直接返回
                    if (isStaleResponse(result.value)) {
                        return;
                    }

                    ContactConfigManager.getInstance().setTimeRange(result.value.timeRange);
                    //保存获取到的最新联系人数据到数据库中
                    if (result.value.baseInfoList != null) {
                        int length = result.value.baseInfoList.size();
                        for (int i = 0; i < length; i++) {
                            ContactBean contactBean = new ContactBean().fromServerContactBaseInfoBean(result.value.baseInfoList.get(i), result.value.userId, result.value.identity);
                            // Looks up the existing local record under the response's identity,
                            // not the current role; the two match here because the stale check has
                            // passed.
                            ContactBean curContactBean = contactManager.findContact(contactBean.friendId, result.value.identity, contactBean.friendSource);
                            //此处一些状态字段从本地已有数据中填充
                            if (curContactBean != null) {
                                // These fields are copied from the local record over whatever the
                                // server bean set, so a known contact keeps its local state and a
                                // new one keeps the bean's own values.
                                contactBean.currentInterviewStatus = curContactBean.currentInterviewStatus;
                                contactBean.currentInterviewDesc = curContactBean.currentInterviewDesc;
                                contactBean.currentInterviewProtocol = curContactBean.currentInterviewProtocol;
                                contactBean.isBlack = curContactBean.isBlack;
                                contactBean.friendPhone = curContactBean.friendPhone;
                                contactBean.friendWxNumber = curContactBean.friendWxNumber;
                                contactBean.isFreeze = curContactBean.isFreeze;
                                contactBean.chatMsgBlockHeadBar = curContactBean.chatMsgBlockHeadBar;
                                contactBean.isTechGeekBlock = curContactBean.isTechGeekBlock;
                            }

                            newContacts.add(contactBean);
                            // The key set drives the removal pass below; duplicates from the
                            // server simply collapse to one key.
                            newContactsKeys.add(contactKey(contactBean));
                        }
                    }
                }

                // Every cached contact whose key is missing from the server set is removed. When
                // the response has no baseInfoList, the key set is empty, so every contact on the
                // cached page is deleted.
                List<ContactBean> cachePageContacts = contactManager.getPageFromDao(result.value.identity);
                if (cachePageContacts != null && !cachePageContacts.isEmpty()) {
                    MessageDao messageDao = MessageDaoFactory.getMessageDao();
                    Iterator<ContactBean> iterator = cachePageContacts.iterator();
                    while (iterator.hasNext()) {
                        ContactBean contact = iterator.next();
                        // Cached contacts that are absent from the server list are deleted, have
                        // their messages marked read, and are dropped from the cached page.
                        if (!newContactsKeys.contains(contactKey(contact))) {
                            TLog.info(TAG, "====remove contact data:" + contact.friendId);
                            contactManager.deleteContact(contact);
                            //置为已读
                            messageDao.markMessageRead(contact.myId, contact.myRole, contact.friendId);
                            //从缓存的页面内容中删除
                            iterator.remove();
                        }
                    }
                }

                // The response's hasDeleted flag and foldText are stored as the "has more
                // contacts" flag and its text.
                boolean hasMore = result.value.hasDeleted;
                String hasMoreText = result.value.foldText;
                //保存用户的扩展数据
                UserExtendBean userExtendBean = UserDataManager.getUserExtendBean();
                if (userExtendBean == null) {
                    // With no stored extend data, a fresh bean for the current uid is created so
                    // the flags can still be saved.
                    userExtendBean = new UserExtendBean(UserManager.getUid());
                }
                // Boss and geek keep separate flags, chosen by the current role; the stale check
                // guarantees it matches the response identity.
                if (UserManager.getUserRole() == ROLE.BOSS) {
                    userExtendBean.bossHasMoreContact = hasMore;
                } else {
                    userExtendBean.geekHasMoreContact = hasMore;
                }
                userExtendBean.hasMoreContactText = hasMoreText;
                UserDataManager.setUserExtendBean(userExtendBean);
                //自动更新各自的身份角色，保持和当前身份一致
                contactManager.updateRoleForAll(newContacts, result.value.identity);

                try {
                    // An exception while starting the company request is printed here and does not
                    // escape the handler, so the contact results above stay saved.
                    loadFriendCompanies(result, contactManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private boolean isStaleResponse(GetContactBaseInfoListResponse responseBean) {
                // The response is stale when its user id or its identity, mapped by toRole,
                // differs from the current session.
                return (responseBean.userId != UserManager.getUid() || UserManager.toRole(responseBean.identity) != UserManager.getUserRole() );
            }

            @Override
            public void onSuccess(RequestExtras<GetContactBaseInfoListResponse> result) {
                // Repeats the stale check so no refresh broadcast goes out for data the handler
                // discarded.
                if (isStaleResponse(result.value)) return;
                //3、发送联系人刷新广播
                ContactManager.broadcastContactsRefresh(App.get().getApplicationContext());

            }

            @Override
            public void onComplete() {
                refreshing.set(false);
            }

            @Override
            public void onFailed(HttpError error) {
                SharedPreferences.Editor edit = SpManager.getInstance().getUserPreferences().edit();
                // Removing the stamp makes the next isNeedRefresh call report a refresh as due at
                // once. The flag is also cleared here, not left to onComplete alone.
                edit.remove("com.mitera.bradelia.InitContactDataService.REFRESH_CONTACT_TIME_KEY").apply();
                refreshing.set(false);
            }
        }));

        //取一下所有用户群会话数据
        GroupDataManager.getInstance().refresh(null);
    }

    private void loadFriendCompanies(final RequestExtras<GetContactBaseInfoListResponse> refreshContactsResult, final ContactManager contactManager) throws IOException, AbsRequestException, JSONException {

        // Only a boss gets company names attached; other roles return without a request.
        if (!UserManager.isBoss())
            return;

        // The work happens in parseResponse, which writes to the database while parsing; onSuccess
        // and onComplete are left empty.
        HttpLauncher.execute(new GetListFriendCompanyRequest(new ApiRequestCallback<GetListFriendCompanyResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetListFriendCompanyResponse> result) {

            }

            @Override//手动解析返回的JSON
            public RequestExtras<GetListFriendCompanyResponse> parseResponse(Response response) throws IOException, AbsRequestException {
                // peekBody reads a copy without consuming the body, so super.parseResponse can
                // still read it when manual parsing falls through.
                String responseBody = response.peekBody(Integer.MAX_VALUE).string();
                try {
                    if (responseBody != null) {
                        JSONObject o = new JSONObject(responseBody);
                        // getJSONObject throws when "zpData" is absent; the JSONException is
                        // caught below and parsing falls back to the default.
                        JSONObject zpData = o.getJSONObject("zpData");
                        RequestExtras<GetListFriendCompanyResponse> friendCompanies = new RequestExtras<>();
                        friendCompanies.value = new GetListFriendCompanyResponse();
                        if (zpData != null) {
                            if (zpData.has("data")) {
                                JSONObject object = zpData.optJSONObject("data");
                                if (object != null) {
                                    Map<String, Object> items = toMap(object);
                                    friendCompanies.value.data = items;
                                    // Entries under "data" are saved with chat type 0 and those
                                    // under "dzData" with chat type 1, so the same friend id can
                                    // carry different companies per chat type.
                                    saveCompanies(items, 0);
                                }
                            }
                            if (zpData.has("dzData")) {
                                JSONObject object = zpData.optJSONObject("dzData");
                                if (object != null) {
                                    Map<String, Object> items = toMap(object);
                                    friendCompanies.value.dzData = items;
                                    saveCompanies(items, 1);
                                }
                            }
                        }

                        return friendCompanies;
                    }
                } catch (JSONException e) {
                }

                // Reached when the body is null or the JSON cannot be read as expected.
                return super.parseResponse(response);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                L.e(TAG, error.getErrorReason());
            }

            private void saveCompanies(Map<String, Object> items, int chatType) {
                // An absent or empty map writes nothing.
                if (items == null || items.size() == 0)
                    return;

                // The map's keys are friend ids as strings; they are turned into a long array for
                // one batched lookup, e.g. keys "7" and "9" give {7, 9}.
                Set<String> ids = items.keySet();
                long[] idArray = new long[ids.size()];
                int index = 0;
                for (String id : ids) {
                    idArray[index] = LText.getLong(id);
                    index++;
                }

                // Uses the contact response's identity, so companies attach to the same role's
                // contacts that were just saved.
                List<ContactBean> contacts = contactManager.getContactsByIds(refreshContactsResult.value.identity, idArray, chatType);
                for (ContactBean bean : contacts) {
                    if (bean == null) continue;
                    bean.friendCompanies = buildCompanyText(items, String.valueOf(bean.friendId));
                }

                // Writes the beans back with their new company text through the same save path as
                // the main refresh.
                contactManager.updateRoleForAll(contacts, refreshContactsResult.value.identity);
            }

            private String buildCompanyText(Map<String, Object> items, String memberId) {
                StringBuilder sb = new StringBuilder();
                // The key is the friend id as a string, matching the JSON keys; a value that is
                // not a list yields an empty string.
                Object object = items.get(memberId);
                List list = null;
                if (object instanceof List) {
                    list = (List) object;
                }
                if (list == null)
                    return "";

                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object v = list.get(i);
                    if (v instanceof String) {
                        // Only string entries are kept, joined with "#&#"; for a member mapped to
                        // ["A", "B"] the result is "A#&#B".
                        sb.append((String) v);
                        if (i < size - 1)
                            sb.append("#&#");
                    }
                }

                return sb.toString();
            }

            /**
             * Converts the given {@code JSONObject} into a map, converting nested
             * objects and arrays recursively.
             */
            Map<String, Object> toMap(JSONObject object) throws JSONException {
                // Values that are neither arrays nor objects are stored as they are, including
                // JSONObject.NULL for JSON nulls, so buildCompanyText sees company arrays as
                // Lists.
                Map<String, Object> map = new HashMap();

                Iterator keys = object.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = object.get(key);

                    if (value instanceof JSONArray) {
                        value = toList((JSONArray) value);
                    } else if (value instanceof JSONObject) {
                        value = toMap((JSONObject) value);
                    }
                    map.put(key, value);
                }
                return map;
            }

            /**
             * Converts the given {@code JSONArray} into a list, converting nested
             * objects and arrays recursively.
             */
            List<Object> toList(JSONArray array) throws JSONException {
                // Mirrors toMap for arrays, keeping element order.
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    Object value = array.get(i);

                    if (value instanceof JSONArray) {
                        value = toList((JSONArray) value);
                    } else if (value instanceof JSONObject) {
                        value = toMap((JSONObject) value);
                    }
                    list.add(value);
                }
                return list;
            }
        }));
    }

    @Override
    public void clearRefreshTime() {
        SharedPreferences.Editor edit = SpManager.getInstance().getUserPreferences().edit();
        // With the key gone, the next isNeedRefresh reads 0 and reports a refresh as due unless
        // one is already running.
        edit.remove("com.mitera.bradelia.InitContactDataService.REFRESH_CONTACT_TIME_KEY").apply();
    }

}
