/*
 * Runs a text search in the background over the current user's contacts, companies, chat messages
 * and groups, then hands one combined list of display items to a SearchListener. The caller picks
 * which sections run with withSearchTypes or withSearchTypeArray before execute. search then calls
 * each enabled section in a fixed order, and each appends to one shared list, so the result is
 * grouped by section. Contact and group matches are found in memory with String.indexOf and carry
 * the start and end index of the match. Company and message matches come from SQL LIKE queries on
 * the app database. The listener is held weakly and is notified on the UI thread when the search
 * starts and when the result is ready.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.CompanyQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.CompanyQueryItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactInnerBeanItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactInnerItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MessageQueryItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.TextItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联系人搜索匹配任务
 */
public class ContactSearchTask extends AsyncTask<String, Void, ContactSearchTask.SearchResult> {

    /**
     * Result handed to the listener. items is the list built by one search call, in section order:
     * contacts, companies, messages, messages with one contact, then groups.
     */
    public static class SearchResult {
        public final List<ListItemModel> items;

        SearchResult(List<ListItemModel> items) {
            this.items = items;
        }
    }

    /**
     * Held weakly so a running task does not keep the listener alive. If the listener has been
     * collected, the start and result callbacks are simply skipped.
     */
    private final WeakReference<SearchListener> listenerRef;
    /**
     * Starts as a fresh default set, so a task without a withSearchTypes call searches contacts,
     * companies, messages and the capped group list.
     */
    private Set<Integer> searchTypes = defaultSearchTypes();

    public ContactSearchTask(SearchListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Stores the caller's set itself, not a copy, so changing that set before doInBackground runs
     * changes which sections are searched. A null set keeps the current types. An empty set makes
     * search return an empty list.
     */
    public ContactSearchTask withSearchTypes(Set<Integer> searchTypes) {
        if (searchTypes != null) {
            this.searchTypes = searchTypes;
        }
        return this;
    }

    /**
     * Copies the varargs into a new HashSet, so duplicates collapse. Passing a null array keeps
     * the current types.
     */
    public ContactSearchTask withSearchTypeArray(Integer... searchTypes) {
        if (searchTypes != null) {
            this.searchTypes = new HashSet<>(Arrays.asList(searchTypes));
        }
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listenerRef.get() != null) {
            listenerRef.get().onSearchStart();
        }
    }

    @Override
    protected SearchResult doInBackground(String... params) {
        // Runs on the AsyncTask worker thread, so every section below, including the database
        // queries, stays off the UI thread.
        return search(params);
    }

    @Override
    protected void onPostExecute(SearchResult result) {
        deliverResult(result);
    }


    /**
     * 执行搜索
     */
    protected SearchResult search(String... params) {
        // params[0] is the search text and is used as is in every section. When type 21 is
        // enabled, params[1] must also be passed, or reading it throws.
        String text = params[0];
        ArrayList<ListItemModel> searchedItems = new ArrayList<>();

        // Each enabled section appends to searchedItems in this order, so contacts always come
        // before companies, messages and groups in the result.
        if (isTypeEnabled(0)) {
            searchContacts(text, searchedItems);
        }

        if (isTypeEnabled(10)) {
            searchCompanies(text, searchedItems);
        }

        if (isTypeEnabled(20)) {
            searchMessages(text, searchedItems);
        }

        // Type 21 needs a friend id as the second execute argument. An empty id skips this section
        // without error.
        if (isTypeEnabled(21)) {
            String friendId = params[1];
            if (!LText.empty(friendId)) {
                searchMessagesFromContact(text, friendId, searchedItems);
            }
        }

        // Types 30 and 31 are exclusive here. If both are enabled, only the capped search under 30
        // runs.
        if (isTypeEnabled(30)) {
            searchGroups(text, searchedItems);
        } else if (isTypeEnabled(31)) {
            searchAllGroups(text, searchedItems);
        }

        return new SearchResult(searchedItems);
    }

    /**
     * Boxed Integer, so contains matches by value against the Integer entries in searchTypes.
     */
    private boolean isTypeEnabled(Integer type) {
        return searchTypes != null && searchTypes.contains(type);
    }

    /**
     * Matches contacts in memory against the string built from friendName and bossJobPosition, and
     * records where the match is.
     */
    private void searchContacts(String text, List<ListItemModel> items) {
        List<ContactBean> contacts = ContactManager.getInstance().getSortedContacts();
        // Matches are added in the list order left after this sort, so contact results follow
        // sortByLastChat rather than getSortedContacts.
        ContactSorter.sortByLastChat(contacts);

        List<ListItemModel> searchedItems = new ArrayList<>();
        for (ContactBean bean : contacts) {
            if (bean == null) continue;

            String name = StringUtils2.join("", bean.friendName, bean.bossJobPosition);
            // This is a case-sensitive match on the first occurrence only. For example, name
            // "abcdef" with text "cd" gives startIndex 2, and a later repeat is not marked. Empty
            // text matches every contact at index 0.
            int startIndex = name.indexOf(text);
            if (startIndex < 0) continue;
            // This friendId is excluded here and also in the SQL filters of the other sections, so
            // it never appears in any result.
            if (bean.friendId == 1400400L) continue;

            // End is exclusive. In the example above, 2 + 2 = 4, which covers "cd".
            int endIndex = startIndex + text.length();

            F2ContactSearchListView.InnerBean innerBean = new F2ContactSearchListView.InnerBean();
            innerBean.setJobId(bean.jobId);
            innerBean.setFromDZ(bean.friendSource == 1);
            innerBean.setAvatarUrl(bean.friendDefaultAvatar);
            innerBean.setEndIndex(endIndex);
            innerBean.setStartIndex(startIndex);
            innerBean.setJobIntentId(bean.jobIntentId);
            innerBean.setName(name);
            innerBean.setFriendId(bean.friendId);
            innerBean.setSecurityId(bean.securityId);
            innerBean.friendSource = bean.friendSource;
            searchedItems.add(new ContactInnerItem(innerBean));
        }
        items.addAll(searchedItems);
    }

    private void searchCompanies(String text, List<ListItemModel> items) {
        // Queries the app database directly on the worker thread. The current uid and the LIKE
        // pattern are bound as parameters, not concatenated into the SQL.
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        List<ListItemModel> searchedItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Wraps the text for a substring LIKE match. Any % or _ the user types acts as a LIKE
            // wildcard.
            String input = "%" + text + "%";
            // Keeps only contacts in the listed friendId ranges that have myRole 1 and belong to
            // the current user, whose friendCompanies contain the text. The newest chat comes
            // first.
            cursor = db.rawQuery("select friendId, friendName, friendDefaultAvatar, bossJobPosition" +
                            ", friendCompanies, securityId, friendSource from Contact where " +
                            "((friendId between 1 and 699) or (friendId between 800 and 896) or (friendId = 898) or (friendId > 1000 and friendId <> 1400400)) and " +
                            "myRole = 1 " + "/* 7.05只搜索Boss身份下的数据 */ and myId = ? and friendCompanies " + "like ? order by lastChatTime desc",
                    new String[]{String.valueOf(UserManager.getUid()), input});
            // getCount guards moveToFirst, so an empty result adds nothing and leaves the do-while
            // unentered.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long friendId = cursor.getLong(cursor.getColumnIndex("friendId"));
                    String friendName = cursor.getString(cursor.getColumnIndex("friendName"));
                    String friendDefaultAvatar = cursor.getString(cursor.getColumnIndex("friendDefaultAvatar"));
                    String bossJobPosition = cursor.getString(cursor.getColumnIndex("bossJobPosition"));
                    String friendCompanies = cursor.getString(cursor.getColumnIndex("friendCompanies"));
                    String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor.getColumnIndex("friendSource"));
                    CompanyQueryBean queryBean = CompanyQueryBean.newBuilder()
                            .friendId(friendId)
                            .friendDefaultAvatar(friendDefaultAvatar)
                            .friendName(friendName)
                            .bossJobPosition(bossJobPosition)
                            .friendCompanies(friendCompanies)
                            .securityId(securityId).friendSource(friendSource).build();
                    searchedItems.add(new CompanyQueryItem(queryBean));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are only logged. Rows read before the failure stay in searchedItems and are
            // still added below, so a failed query can yield a partial section.
            L.e("QueryTask", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Appends only when something matched. Adding an empty list would change nothing either,
        // so the check only saves a call.
        if (LList.getCount(searchedItems) > 0) items.addAll(searchedItems);
    }

    private void searchGroups(String text, List<ListItemModel> items) {
        GroupDataManager mgr = GroupDataManager.getInstance();
        // Shares the filter with searchAllGroups. The two differ only in the cap applied below.
        List<ListItemModel> searchedItems = filterGroups(text, mgr.getGroupInfos());
        int count = LList.getCount(searchedItems);
        // Caps the section at three groups followed by a TextItem. With 5 matches, subList(0, 3)
        // keeps the first three, and add inserts the TextItem through the view, giving four items.
        // With exactly 3 matches, no TextItem is added.
        if (count > 0 && count > 3) {
            searchedItems = searchedItems.subList(0, 3);
            searchedItems.add(new TextItem(""));
        }
        items.addAll(searchedItems);
    }

    /**
     * The uncapped variant used for type 31. It returns every matching group in getGroupInfos
     * order.
     */
    private void searchAllGroups(String text, List<ListItemModel> items) {
        GroupDataManager mgr = GroupDataManager.getInstance();
        List<ListItemModel> searchedItems = filterGroups(text, mgr.getGroupInfos());
        items.addAll(searchedItems);
    }

    /**
     * Builds one item per group whose name contains text, skipping any group with type above 0.
     * Each item carries the match indices and the group's count as its description.
     */
    private List<ListItemModel> filterGroups(String text, List<GroupInfoBean> groups) {
        List<ListItemModel> searchedItems = new ArrayList<>();
        for (GroupInfoBean bean : groups) {
            // Same first-occurrence, case-sensitive rule as contacts. A null group name would
            // throw here and abort the whole search.
            int startIndex = bean.name.indexOf(text);
            if (startIndex < 0) continue;
            if (bean.type > 0) continue;
            int endIndex = startIndex + text.length();

            F2ContactSearchListView.InnerBean innerBean = new F2ContactSearchListView.InnerBean();
            innerBean.setAvatarUrl(bean.avatarUrl);
            innerBean.setEndIndex(endIndex);
            innerBean.setStartIndex(startIndex);
            innerBean.setName(bean.name);
            innerBean.setGroupId(bean.groupId);
            // The description is the group count turned into a string.
            innerBean.setDesc("" + bean.count + "");
            searchedItems.add(new ContactInnerBeanItem(innerBean));
        }
        return searchedItems;
    }

    /**
     * Finds contacts that have chat messages containing text. It returns one row per contact
     * together with how many of that contact's messages matched.
     */
    private void searchMessages(String text, List<ListItemModel> items) {
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        List<ListItemModel> searchedItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            String input = "%" + text + "%";
            // Joins each contact to the messages it sent or received, with the same friendId, role
            // and user filters as the company query plus message type, template and session
            // filters. Grouping by c.friendId makes count(c.friendId) the number of matching
            // messages for that contact. Rows are ordered by m.time descending.
            cursor = db.rawQuery("select c.friendDefaultAvatar, c.friendName, c.bossJobPosition" +
                            ", c.friendId, c.securityId, c.friendSource" +
                            ", m.id as mid, m.fromUid, m.toUid" +
                            ", m.text, m.time, count(c.friendId) as chatNum from Contact as c, MessageTable as m where " +
                            "((c.friendId between 1 and 699) or (c.friendId between 800 and 896) or(c.friendId = 898) or (c.friendId > 1000 and c.friendId <> 1400400)) and " +
                            "(c.friendId = m.fromUid or c.friendId = m.toUid) " +
                            "and c.myRole = 1 and m.myRole = 1"
                            + " and c.myId = ?" +
                            "and m.type = 1 and m.templateId = 1 " +
                            "and m.sessionType = 1 " +
                            "and m.text like ? group by c.friendId order by m.time desc",
                    new String[]{String.valueOf(UserManager.getUid()), input});
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long friendId = cursor.getLong(cursor.getColumnIndex("friendId"));
                    String friendDefaultAvatar = cursor.getString(cursor.getColumnIndex("friendDefaultAvatar"));
                    String friendName = cursor.getString(cursor.getColumnIndex("friendName"));
                    String bossJobPosition = cursor.getString(cursor.getColumnIndex("bossJobPosition"));
                    long id = cursor.getLong(cursor.getColumnIndex("mid"));
                    String text_ = cursor.getString(cursor.getColumnIndex("text"));
                    // chatNum is passed to the bean as relatedCount. For example, a contact with
                    // three matching messages yields one item with relatedCount 3.
                    int chatCnt = cursor.getInt(cursor.getColumnIndex("chatNum"));
                    String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor.getColumnIndex("friendSource"));
                    MessageQueryBean queryBean = MessageQueryBean.newBuilder()
                            .friendId(friendId)
                            .friendDefaultAvatar(friendDefaultAvatar)
                            .friendName(friendName)
                            .bossJobPosition(bossJobPosition)
                            .mid(id).text(text_).relatedCount(chatCnt)
                            .securityId(securityId).friendSource(friendSource).build();
                    searchedItems.add(new MessageQueryItem(queryBean));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            L.e("QueryTask", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        if (LList.getCount(searchedItems) > 0) items.addAll(searchedItems);
    }

    /**
     * Lists each matching message with one contact, without grouping. Every row carries its own
     * mid, text and time, newest first.
     */
    private void searchMessagesFromContact(String text, String friendId, List<ListItemModel> items) {
        SQLiteDatabase db = App.get().db().getReadableDatabase();
        List<ListItemModel> searchedItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            String input = "%" + text + "%";
            // Same join and filters as searchMessages, narrowed by c.friendId = ?. friendId is
            // bound as a string parameter, third after the uid and the pattern.
            cursor = db.rawQuery("select c.friendId, c.friendDefaultAvatar, c.friendName, c" +
                            ".bossJobPosition, c.securityId, c.friendSource, m.id as mid, m.text, m.time from " +
                            "Contact " + "as c, MessageTable as m where " +
                            "((c.friendId between 1 and 699) or (c.friendId between 800 and 896) or(c.friendId = 898) or (c.friendId > 1000 and c.friendId <> 1400400)) and " +
                            "(c.friendId = m.fromUid or c.friendId = m.toUid) " +
                            "and c.myRole = 1 and m.myRole = 1"
                            + " and c.myId = ? " +
                            "and m.type = 1 and m.templateId = 1 " +
                            "and m.sessionType = 1" + " " + " " + "and m.text " +
                            "like ? and c.friendId = ? order by time desc",
                    new String[]{String.valueOf(UserManager.getUid()), input, friendId});
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long friendId1 = cursor.getLong(cursor.getColumnIndex("friendId"));
                    String friendDefaultAvatar = cursor.getString(cursor.getColumnIndex("friendDefaultAvatar"));
                    String friendName = cursor.getString(cursor.getColumnIndex("friendName"));
                    String bossJobPosition = cursor.getString(cursor.getColumnIndex("bossJobPosition"));
                    long id = cursor.getLong(cursor.getColumnIndex("mid"));
                    String text_ = cursor.getString(cursor.getColumnIndex("text"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor.getColumnIndex("friendSource"));
                    MessageQueryBean queryBean_ = MessageQueryBean.newBuilder()
                            .friendId(friendId1)
                            .friendDefaultAvatar(friendDefaultAvatar)
                            .friendName(friendName)
                            .bossJobPosition(bossJobPosition)
                            .time(time).mid(id).text(text_)
                            .securityId(securityId).friendSource(friendSource).build();
                    searchedItems.add(new MessageQueryItem(queryBean_));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            L.e("QueryTask", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        if (LList.getCount(searchedItems) > 0) items.addAll(searchedItems);
    }

    /**
     * 分发结果
     */
    protected void deliverResult(SearchResult item) {
        // Runs on the UI thread through onPostExecute. A collected listener means the result is
        // dropped.
        super.onPostExecute(item);
        if (listenerRef.get() != null) {
            listenerRef.get().onResultReady(item);
        }
    }

    /**
     * Returns a new set on each call, so callers can change it without affecting other tasks.
     * Types 21 and 31 are off by default.
     */
    public static Set<Integer> defaultSearchTypes() {
        Set<Integer> defaultTypes = new HashSet<>();
        defaultTypes.add(0);
        defaultTypes.add(10);
        defaultTypes.add(20);
        defaultTypes.add(30);
        return defaultTypes;
    }

}
