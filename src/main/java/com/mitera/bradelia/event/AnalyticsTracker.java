/*
 * Builds analytics events as an action plus string params, stores each one in the local database
 * and uploads stored events in batches of up to 100 on one background thread. Builder instances
 * collect the action and params, and both send() and save() end in saveEvent. saveEvent inserts
 * the event and starts an upload, or parks it in an in-memory pending list while an upload is
 * flagged as in progress. The upload task reads up to 100 rows, deletes them, posts them as a JSON
 * array and re-inserts them if the request fails. The completion callback clears the flag and
 * moves parked events into the database, starting another upload. trackUrlEncoded and trackJson
 * turn a URL-encoded or plain JSON string into an event: the "action" key becomes the action and
 * every other key becomes a param.
 */
package com.mitera.bradelia.event;

import android.text.TextUtils;

import com.zalsara.lbase.LBase;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import net.bradelia.api.StatisticsRequest;
import net.bradelia.api.StatisticsResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [单独事件监听，create action params，send]
 */

public class AnalyticsTracker {

    /**
     * Upload tasks run one at a time, in submission order, on a single thread named "Analytics".
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Analytics");
        }
    });

    /**
     * Set when an upload is submitted and cleared when the table is empty or the request
     * completes; while it is true, saveEvent keeps new events in memory instead of the database.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Events saved during an upload; only touched inside the class-level lock held by saveEvent
     * and drainPending.
     */
    private static List<AnalyticsBean> pendingBeans = new ArrayList<>();

    /**
     * Invoked from the request's completion callback after the flag has been cleared, so parked
     * events get stored and uploaded.
     */
    static void onUploadDone() {
        drainPending();
    }

    private String action;
    private Map<String, String> params;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker create() {
        return new AnalyticsTracker();
    }

    public static AnalyticsTracker obtain() {
        return create();
    }

    public AnalyticsTracker setAction(String action) {
        this.action = action;
        return this;
    }

    public AnalyticsTracker action(String action) {
        return setAction(action);
    }

    public AnalyticsTracker param(String key, long value) {
        return putLong(key, value);
    }

    public AnalyticsTracker param(String key, String value) {
        return put(key, value);
    }

    /**
     * A null or empty secid is ignored, leaving any earlier "secid" value in place.
     */
    public AnalyticsTracker setSecId(String secid) {
        if (!TextUtils.isEmpty(secid)) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("secid", secid);
        }
        return this;
    }

    public AnalyticsTracker putInt(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public AnalyticsTracker putLong(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public AnalyticsTracker put(String key, long value) {
        return putLong(key, value);
    }

    /**
     * The map is created lazily, so an event with no params keeps null params and is uploaded with
     * only action and time; a repeated key overwrites the earlier value.
     */
    public AnalyticsTracker put(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Null or empty maps are ignored; incoming entries overwrite same-named existing params.
     */
    public AnalyticsTracker putAll(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Same path as save(): the event is stored first and uploaded from the database.
     */
    public void send() {
        enqueue(action, params);
    }

    public void save() {
        saveEvent(action, params);
    }

    /**
     * No extra params are passed, so the action string itself must be URL-encoded JSON carrying
     * the "action" key.
     */
    public static void track(String action) {
        trackUrlEncoded(action, (Map) null);
    }

    /**
     * action和解码后的json拼一起
     */
    public static void trackUrlEncoded(final String action, final Map deprecatedParams) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            JSONObject json = decodeJson(action);
            if (json != null) {
                Iterator iterator = json.keys();
                // Stays "" when the JSON has no "action" key; such an event is stored but dropped
                // at upload, which skips beans with an empty action.
                String action1 = "";
                Map<String, String> params = new HashMap<>();
                while (iterator.hasNext()) {
                    String k = (String) iterator.next();
                    // Non-string JSON values are stored in their string form, e.g. the number 3
                    // becomes "3".
                    String v = json.opt(k).toString();
                    if (TextUtils.equals(k, "action")) {
                        action1 = v;
                    } else {
                        params.put(k, v);
                    }
                }
                // Added after the JSON keys, so on a key clash the passed map wins.
                if (deprecatedParams != null) {
                    params.putAll(deprecatedParams);
                }
                AnalyticsTracker.create().setAction(action1).putAll(params).send();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Unlike trackUrlEncoded the input is parsed without URL decoding, and with no "action" key
     * the action stays null.
     */
    public static void trackJson(final String action) {
        if (LText.empty(action)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(action);
            Iterator iterator = json.keys();
            AnalyticsTracker tracker = AnalyticsTracker.create();
            Map<String, String> params = new HashMap<>();
            while (iterator.hasNext()) {
                String k = (String) iterator.next();
                String v = json.opt(k).toString();
                if (TextUtils.equals(k, "action")) {
                    tracker.setAction(v);
                } else {
                    params.put(k, v);
                }
            }
            if (!params.isEmpty()) {
                tracker.putAll(params);
            }
            tracker.send();
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Decodes as UTF-8 (so "+" becomes a space) and parses the result; returns null for empty
     * input or any decode or parse error.
     */
    public static JSONObject decodeJson(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            String decoded = null;
            try {
                decoded = URLDecoder.decode(encoded, "UTF-8");
                return new JSONObject(decoded);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does not queue on its own; the event is saved immediately.
     */
    private static void enqueue(String action, Map<String, String> params) {
        saveEvent(action, params);
    }

    /**
     * The class lock makes the flag check and the add to pendingBeans atomic with drainPending's
     * copy-and-clear.
     */
    private synchronized static void saveEvent(String action, Map<String, String> params) {
        AnalyticsBean bean = new AnalyticsBean();
        bean.action = action;
        bean.params = params;
        // The event time is the save time, not the upload time.
        bean.time = System.currentTimeMillis();

        // During an upload the event lives only in memory until drainPending writes it to the
        // database.
        if (uploading.get()) {
            pendingBeans.add(bean);
        } else {
            DataBase db = LBase.getApplication().db();
            db.insert(bean);
            upload();
        }
    }

    /**
     * The flag is set before submitting, so events saved while the task is queued also go to the
     * pending list.
     */
    public static void upload() {
        if (executor.isShutdown()) {
            return;
        }
        uploading.set(true);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                DataBase db = LBase.getApplication().db();
                QueryBuilder queryBuilder = new QueryBuilder(AnalyticsBean.class);
                // At most 100 rows per request; the rest wait for the next upload, started by a
                // later save or drain.
                queryBuilder.limit(String.valueOf(100));
                final ArrayList<AnalyticsBean> beans = db.query(queryBuilder);
                // Nothing stored: clear the flag and flush parked events, which starts another
                // upload only if any were parked.
                if (beans == null || beans.size() == 0) {
                    uploading.set(false);
                    drainPending();
                    return;
                }
                // Rows are removed before the request; onFailed re-inserts the whole batch so it
                // is retried on a later upload.
                db.delete(beans);
                JSONArray array = new JSONArray();
                for (AnalyticsBean bean : beans) {
                    // Beans with a null or empty action are skipped here and, already deleted, are
                    // not sent.
                    if (bean != null && !TextUtils.isEmpty(bean.action)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("action", bean.action);
                            json.put("time", bean.time);
                            if (bean.params != null) {
                                // Params share the top level with action and time, so a param
                                // named "action" or "time" replaces those values.
                                for (Map.Entry<String, String> entry : bean.params.entrySet()) {
                                    json.put(entry.getKey(), entry.getValue());
                                }
                            }
                            array.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                StatisticsRequest request = new StatisticsRequest(new ApiRequestCallback<StatisticsResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<StatisticsResponse> response) {

                    }

                    @Override
                    public void onComplete() {
                        uploading.set(false);
                        AnalyticsTracker.onUploadDone();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        insertAll(beans);
                    }
                });
                // The request body is the JSON array text of all kept events.
                request.data = array.toString();
                HttpLauncher.execute(request);
            }
        });
    }


    /**
     * Copies and clears under the lock, then inserts and uploads only when something was parked;
     * with nothing parked no upload starts.
     */
    private static synchronized void drainPending() {
        List<AnalyticsBean> beans = null;
        if (pendingBeans.size() > 0) {
            beans = new ArrayList<>(pendingBeans);
            pendingBeans.clear();
        }
        if (beans != null && beans.size() > 0) {
            insertAll(beans);
            upload();
        }
    }

    private static synchronized void insertAll(List<AnalyticsBean> beans) {
        DataBase db = LBase.getApplication().db();
        db.insert(beans);
    }
}
