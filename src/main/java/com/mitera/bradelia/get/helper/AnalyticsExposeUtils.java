/*
 * Collects list-item exposures per action and sends them later as tracking events. expose()
 * accepts each id at most once per action, recording it in EXPOSED and queuing its extra params in
 * PENDING in first-seen order. send() and flush() take that queue under the class lock and emit
 * one event per id, adding the search text stored by startExpose unless one is passed in.
 */
package com.mitera.bradelia.get.helper;

import com.mitera.bradelia.event.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 列表曝光埋点：同一个 action 下每个 id 只记一次，攒到 flush/report 时逐条发出；
 * clear 丢弃未发的并允许重新曝光，resetExposure 只允许重新曝光。
 */
public final class AnalyticsExposeUtils {

    /**
     * Per action, a map from id to its copied params; LinkedHashMap keeps first-exposure order,
     * which is the order in which events are sent.
     */
    private static final Map<String, LinkedHashMap<String, Map<String, Object>>> PENDING = new HashMap<>();
    /**
     * Per action, every id already accepted; it survives send(), so an id that has been sent is
     * not queued again until clear or resetExposure.
     */
    private static final Map<String, Set<String>> EXPOSED = new HashMap<>();
    private static final Map<String, String> SEARCH_TEXT = new HashMap<>();

    private AnalyticsExposeUtils() {
    }

    /**
     * 曝光埋点里 p6/p7 这类结构化参数，发送时转成 JSON
     */
    public static class KvData {
        public String id;
        public String type;
        public String lable;
        public String job;

        @Override
        public String toString() {
            // org.json's put removes the key when the value is null, so null fields are left out
            // of the JSON.
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("type", type);
                json.put("lable", lable);
                json.put("job", job);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }
    }

    public static synchronized void expose(String action, String id, Map<String, Object> ext) {
        if (action == null || id == null) {
            return;
        }
        Set<String> exposed = EXPOSED.get(action);
        if (exposed == null) {
            exposed = new HashSet<>();
            EXPOSED.put(action, exposed);
        }
        // Set.add returns false for an id already seen: exposing "7" twice under one action queues
        // it only once.
        if (!exposed.add(id)) {
            return;
        }
        LinkedHashMap<String, Map<String, Object>> pending = PENDING.get(action);
        if (pending == null) {
            pending = new LinkedHashMap<>();
            PENDING.put(action, pending);
        }
        // Params are copied, and null becomes an empty map. If resetExposure ran while this id was
        // still queued, put replaces its params but keeps its original place in the queue.
        pending.put(id, ext == null ? new HashMap<String, Object>() : new HashMap<>(ext));
    }

    public static void addExpose(String action, String id, Map<String, Object> ext) {
        expose(action, id, ext);
    }

    /**
     * 搜索结果的曝光：带上搜索词，id 和 lid
     */
    public static void reportExpose(String action, String searchText, String id, String lid) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("p2", searchText == null ? "" : searchText);
        ext.put("p4", lid == null ? "" : lid);
        expose(action, id, ext);
    }

    /**
     * 开始一轮搜索结果的曝光，之后 flush 时每条都带上搜索词
     */
    public static synchronized void startExpose(String action, String searchText) {
        clear(action);
        SEARCH_TEXT.put(action, searchText);
    }

    public static void flush(String action) {
        send(action, null);
    }

    public static synchronized void clear(String action) {
        PENDING.remove(action);
        EXPOSED.remove(action);
        SEARCH_TEXT.remove(action);
    }

    public static synchronized void resetExposure(String action) {
        EXPOSED.remove(action);
    }

    public static void send(String action, String searchText) {
        List<Map.Entry<String, Map<String, Object>>> items;
        String text;
        // The queue is removed and copied under the lock, and events are sent outside it; ids
        // exposed during sending start a new queue.
        synchronized (AnalyticsExposeUtils.class) {
            LinkedHashMap<String, Map<String, Object>> pending = PENDING.remove(action);
            if (pending == null || pending.isEmpty()) {
                return;
            }
            items = new ArrayList<>(pending.entrySet());
            // An explicit searchText takes precedence; flush passes null and so uses the stored
            // text, and with neither no p2 is added.
            text = searchText != null ? searchText : SEARCH_TEXT.get(action);
        }
        for (Map.Entry<String, Map<String, Object>> item : items) {
            AnalyticsTracker tracker = AnalyticsTracker.create().setAction(action).put("p3", item.getKey());
            if (text != null) {
                tracker.put("p2", text);
            }
            for (Map.Entry<String, Object> kv : item.getValue().entrySet()) {
                // Ext entries are put after p3 and p2, and null values are sent as "".
                tracker.put(kv.getKey(), kv.getValue() == null ? "" : String.valueOf(kv.getValue()));
            }
            tracker.send();
        }
    }
}
