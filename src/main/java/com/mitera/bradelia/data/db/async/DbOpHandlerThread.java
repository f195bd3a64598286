/*
 * Runs database work one message at a time on a single background thread. Callers wrap a payload
 * and an optional callback in a DbOpRequest, get a Message from buildMessage with an operation
 * code, and send it; DbOpHandler then handles each message in order on the worker looper.
 * Analytics codes store ListAnalyticsBean rows and replace them by key with collectKeys,
 * queryByKeys, deleteByKeys and toInClause, sometimes merging the stored copy first. Contact codes
 * pass a ContactBean to one ContactDao method per code. Callbacks run on the worker thread, not on
 * the thread that sent the message.
 */
package com.mitera.bradelia.data.db.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.dao.ContactDao;
import com.mitera.bradelia.data.db.dao.DaoFactory;
import com.mitera.bradelia.data.db.dao.GroupInfoDao;
import com.mitera.bradelia.data.db.dao.GroupMemberDao;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.event.ListAnalyticsBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.orm.db.model.ColumnsValue;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is itself a HandlerThread, but every message is handled on the separate workerThread
 * that the constructor creates and starts.
 */
public class DbOpHandlerThread extends HandlerThread {

    /**
     * workerThread is started before getLooper is called, because HandlerThread.getLooper returns
     * null for a thread that has not started; on a started thread it waits until the looper
     * exists, so the handler can be built right away.
     */
    private DbOpHandlerThread(String name) {
        super(name);
        workerThread = new HandlerThread(name);
        workerThread.start();
        handler = new DbOpHandler(workerThread.getLooper());
        analyticsDao = DaoFactory.getDao(GroupInfoDao.class);
        groupMemberDao = DaoFactory.getDao(GroupMemberDao.class);
    }

    /**
     * Returns the singleton that was created eagerly, so the worker thread is already running by
     * the time a caller gets it.
     */
    public static DbOpHandlerThread getInstance() {
        return instance;
    }

    /**
     * Built during class initialization, so the first use of the class starts the worker thread
     * and looks up both DAOs.
     */
    private static DbOpHandlerThread instance = new DbOpHandlerThread("analytics_db_op_handlerthread");

    /**
     * These explicit initializers run before the constructor body, so the values the constructor
     * assigns are not overwritten by them.
     */
    private HandlerThread workerThread = null;
    private DbOpHandler handler = null;
    private String tag = "dbop";
    /**
     * Obtained once in the constructor from DaoFactory.
     */
    GroupInfoDao analyticsDao;
    GroupMemberDao groupMemberDao;

    /**
     * Takes the Message from the handler's pool, so it already targets DbOpHandler, but the caller
     * must still send it, for example with sendToTarget, or nothing runs. what picks a case in
     * handleMessage, and obj should be the DbOpRequest type that case casts to.
     */
    public Message buildMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * Handles one message at a time on the worker looper, so operations from all callers run
     * strictly in send order and never overlap. Codes with no case here are dropped, and every
     * listed code ignores a message whose obj is null.
     */
    class DbOpHandler extends Handler {

        DbOpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Inserts the request data as it is; the data must be a Collection, or the cast
                // throws.
                case 10101:
                    if (msg.obj != null) {
                        DbOpRequest request = (DbOpRequest) msg.obj;
                        Collection data = (Collection) request.getData();
                        App.get().db().insert(data);
                    }
                    break;
                // Replaces rows by key without merging: it deletes every stored row whose key
                // appears in the data, then inserts the data. An empty list gives a null key set,
                // so nothing is deleted.
                case 10103:
                    if (msg.obj != null) {
                        DbOpRequest<List<ListAnalyticsBean>, Void> request = (DbOpRequest<List<ListAnalyticsBean>, Void>) msg.obj;
                        List<ListAnalyticsBean> data = request.getData();
                        // collectKeys calls size() on the data, so the request must carry a
                        // non-null list.
                        Set<String> keyList = collectKeys(data);
                        deleteByKeys(keyList);
                        App.get().db().insert(data);
                    }
                    break;
                // Works like 10103 but first merges the stored row into each incoming bean with
                // the same key, then calls back with null after the insert.
                case 10102:
                    if (msg.obj != null) {
                        DbOpRequest<List<ListAnalyticsBean>, Void> request = (DbOpRequest<List<ListAnalyticsBean>, Void>) msg.obj;
                        List<ListAnalyticsBean> data = request.getData();
                        // queryByKeys returns null for an empty key set, which leaves resultMap
                        // null and skips the merge.
                        List<ListAnalyticsBean> queryResult = queryByKeys(collectKeys(data));
                        Map<String, ListAnalyticsBean> resultMap = null;
                        if (queryResult != null) {
                            resultMap = new HashMap<>();
                            // If the query returns two rows with the same key, the later row
                            // replaces the earlier one in the map.
                            for (int i = 0; i < queryResult.size(); i++) {
                                resultMap.put(queryResult.get(i).key, queryResult.get(i));
                            }
                        }
                        // merge stored entries with the same key before replacing them
                        if (resultMap != null) {
                            // Example: incoming keys a and b, with a stored row only for a: bean a
                            // is merged with stored a, bean b stays as it is, then rows a and b
                            // are deleted and both beans are inserted.
                            for (int i = 0; i < data.size(); i++) {
                                if (resultMap.containsKey(data.get(i).key)) {
                                    data.get(i).merge(resultMap.get(data.get(i).key));
                                }
                            }
                        }
                        // The delete has to come before the insert so the old rows for these keys
                        // are gone before the merged beans are written.
                        deleteByKeys(collectKeys(data));
                        App.get().db().insert(data);
                        // The callback is optional for this code and receives null on the worker
                        // thread.
                        if (request.getCallback() != null) {
                            request.getCallback().onResult(null);
                        }
                    }
                    break;
                // Loads at most 60 analytics rows; the limit "0,60" means offset 0 and count 60.
                // Only a non-null obj is checked, so the query runs before the request is cast.
                case 10401:
                    if (msg.obj != null) {
                        QueryBuilder queryBuilder = new QueryBuilder(ListAnalyticsBean.class);
                        queryBuilder.limit("0,60");
                        ArrayList result = App.get().db().query(queryBuilder);
                        DbOpRequest<Object, List<ListAnalyticsBean>> request = (DbOpRequest<Object, List<ListAnalyticsBean>>) msg.obj;
                        // Unlike 10102, this callback is not null-checked, so a request for this
                        // code must carry one.
                        request.getCallback().onResult(result);
                    }
                    break;
                case 10402:
                    if (msg.obj != null) {
                        // Counts all ListAnalyticsBean rows and passes the total to the callback,
                        // which must also be non-null here.
                        long count = App.get().db().queryCount(ListAnalyticsBean.class);
                        DbOpRequest<Object, Long> request = (DbOpRequest<Object, Long>) msg.obj;
                        request.getCallback().onResult(count);
                    }
                    break;
                // From here on, each contact code casts obj to a ContactBean request and passes
                // the bean to one ContactDao method; none of them invokes the callback.
                case 11101:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).insertContact(request.getData());
                    }
                    break;
                case 11301:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        ContactBean bean = request.getData();
                        // The role argument is read from the same bean, so it must be set before
                        // sending.
                        DaoFactory.getDao(ContactDao.class).insertOrUpdateContact(bean, bean.myRole);
                    }
                    break;
                case 11302:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateContactByKey(request.getData());
                    }
                    break;
                case 11303:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateAtt(request.getData());
                    }
                    break;
                case 11304:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateMayReply(request.getData());
                    }
                    break;
                case 11305:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateLastMessageTypeGeek(request.getData());
                    }
                    break;
                case 11306:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateReplyStatus(request.getData());
                    }
                    break;
                case 11307:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        ContactBean bean = request.getData();
                        // The message id argument is taken from the same bean, so set it before
                        // the message is sent.
                        DaoFactory.getDao(ContactDao.class).updateLastChatClientMessageId(bean, bean.lastChatClientMessageId);
                    }
                    break;
                case 11309:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateLastMessageTypeBoss(request.getData());
                    }
                    break;
                case 11308:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateChatType(request.getData());
                    }
                    break;
                case 11310:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).clearReplyStatusAndCallRecords(request.getData());
                    }
                    break;
                case 11311:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateTop(request.getData());
                    }
                    break;
                case 11312:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateLastMessageRoleStatus(request.getData());
                    }
                    break;
                case 11313:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateIsDelToFalse(request.getData());
                    }
                    break;
                case 11314:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateIsDelToTrue(request.getData());
                    }
                    break;
                case 11315:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateExchangeRequest(request.getData());
                    }
                    break;
                case 11316:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateExchangeConfirmCancel(request.getData());
                    }
                    break;
                case 11317:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateExchangeConfirm(request.getData());
                    }
                    break;
                case 11318:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateGeekPhoneCancel(request.getData());
                    }
                    break;
                case 11319:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateGeekPhoneRequest(request.getData());
                    }
                    break;
                case 11320:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateGeekWechatCancel(request.getData());
                    }
                    break;
                // This case comes after 11320 although its code is lower; the order of cases in
                // the switch has no effect.
                case 11201:
                    if (msg.obj != null) {
                        DbOpRequest<ContactBean, Object> request = (DbOpRequest<ContactBean, Object>) msg.obj;
                        DaoFactory.getDao(ContactDao.class).updateGeekWechatRequest(request.getData());
                    }
                    break;
            }
        }
    }

    /**
     * Returns -1 without touching the database when there are no keys; otherwise it runs a delete
     * with a where clause such as key in ('a','b') and returns the result of
     * App.get().db().delete.
     */
    private int deleteByKeys(Set<String> keySet) {
        if (keySet == null || keySet.size() == 0) {
            return -1;
        }
        String inClauseValue = toInClause(keySet);
        return App.get().db().delete(ListAnalyticsBean.class, "key in " + inClauseValue);
    }

    /**
     * Returns null, not an empty set, for an empty list, and duplicate keys collapse into one
     * entry. The list itself must not be null.
     */
    private Set<String> collectKeys(List<ListAnalyticsBean> list) {
        int size = list.size();
        Set<String> keySet = null;
        if (size > 0) keySet = new HashSet<>();
        for (int i = 0; i < size; i++) {
            keySet.add(list.get(i).key);
        }

        return keySet;
    }

    /**
     * Returns null for a null or empty key set so that callers skip merging; otherwise it queries
     * every row whose key is in the set.
     */
    private List<ListAnalyticsBean> queryByKeys(Set<String> keySet) {
        if (keySet == null || keySet.size() == 0) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder(
                ListAnalyticsBean.class);
        String inClauseValue = toInClause(keySet);
        L.i("db", "=======in:" + inClauseValue);
        // The key list is written into the clause string rather than bound, and the null second
        // argument means there are no bound parameters, which is why toInClause quotes each key.
        queryBuilder.where("key in" + inClauseValue, null);
        return App.get().db().query(queryBuilder);
    }

    /**
     * Builds a parenthesized, comma-separated list of single-quoted keys in set iteration order,
     * and an empty set yields "()". Example: the set {"a", "O'b"} gives ('a','O''b'), in an order
     * that may vary.
     */
    public String toInClause(Set<String> keySet) {
        Iterator<String> it = keySet.iterator();
        if (!it.hasNext()) {
            return "()";
        }

        StringBuilder sb = new StringBuilder();
        sb.append('(');
        // The loop exits only through the return after the last element, so no trailing comma is
        // written.
        for (; ; ) {
            String e = it.next();
            // escape quotes so a key cannot break out of the SQL literal
            sb.append("'").append(e == null ? null : e.replace("'", "''")).append("'");
            if (!it.hasNext())
                return sb.append(')').toString();
            sb.append(',');
        }
    }

    /**
     * Plain holder for group-related parameters: a group id, column values for a group info
     * update, and one member bean or a list of them.
     */
    public static class DBopParamsBean {
        public long groupId;
        public ColumnsValue groupInfoUpdateColumnsValue;
        public GroupMemberBean groupMemberBean;
        public List<GroupMemberBean> groupMemberBeanList;
    }
}
