/*
 * Builds analytics events fluently, stores each one as a row in a local database table and sends
 * the rows in batches to a reporting endpoint. A caller runs create(), one of the setAction
 * variants (which also writes the reserved "p" user-info parameter), optional addParam calls, then
 * commit(). Each save turns the parameter map into JSON and inserts a row; if the insert succeeds
 * and no upload is running, a task on a shared single-thread executor reads up to 100 rows, sends
 * them as one JSON array and deletes them after HTTP 200. The static uploading flag keeps at most
 * one batch in flight across all instances.
 */
package com.mitera.apm.event;

import android.text.TextUtils;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.util.AesEncryptor;
import com.mitera.apm.common.util.AnalyzerBeanSaver;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.MapJsonUtil;
import com.mitera.apm.common.net.Reporter;
import com.mitera.apm.common.net.analysis.AnalysisDatabase;
import com.mitera.apm.common.storage.DaoSessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmAnalyzer {

    private static final String TAG = ApmLog.toStringSafe("ApmAnalyzer");
    // 上传Event的线程池（单线程）
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(ApmAnalyzer::newThread);
    // 标志是否正在上传搜集数据的标志
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    // 事件类型
    private String action;
    /**
     * Optional sub-type; putUserInfo reads it, so it is assigned before that call, and it enters
     * the "p" JSON only when non-empty.
     */
    private String type;
    // 事件参数
    private final Map<String, String> params = new HashMap<>();

    /**
     * Thread factory that names the executor's single worker "Analyzer".
     */
    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Analyzer");
    }

    /**
     * Instances come only from create(); each holds its own params map, so one builder is used per
     * event.
     */
    private ApmAnalyzer() {
    }

    public static ApmAnalyzer create() {
        return new ApmAnalyzer();
    }

    /**
     * @param action 事件类型
     * @return 事件类实例
     */
    public ApmAnalyzer setAction(String action) {
        return setActionAndType(action, null);
    }

    /**
     * Same as setAction, except that the event time comes from the callback instead of the current
     * clock.
     */
    public ApmAnalyzer setActionWithCallback(String action, Supplier<Long> callback) {
        return setActionTypeAndCallback(action, null, callback);
    }

    /**
     * @param action 事件类型
     * @param type   子类型
     * @return 事件类实例
     */
    public ApmAnalyzer setActionAndType(String action, String type) {
        this.action = action;
        this.type = type;
        putUserInfo(null);
        return this;
    }

    public ApmAnalyzer setActionTypeAndCallback(String action, String type, Supplier<Long> callback) {
        this.action = action;
        this.type = type;
        putUserInfo(callback);
        return this;
    }

    /**
     * Builds the reserved "p" parameter as a JSON string holding the encrypted user id, the app
     * version as identity when a supplier exists, the app key, the time, the version name and a
     * non-empty type. Time is a long from the clock when callback is null, otherwise the
     * callback's value as a string. Any exception is logged and leaves "p" unset or at its earlier
     * value.
     */
    private void putUserInfo(Supplier<Long> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            Supplier<Long> longSupplier = ApmManager.getInstance().getConfig().getUserIdSupplier();
            jsonObject.put("userId", AesEncryptor.getInstance().encrypt(String.valueOf(longSupplier.get())));
            Supplier<Integer> integerSupplier = ApmManager.getInstance().getConfig().getAppVersionSupplier();
            if (integerSupplier != null) {
                jsonObject.put("identity", integerSupplier.get());
            }
            jsonObject.put("appKey", ApmManager.getInstance().getConfig().getSKey());
            jsonObject.put("time", callback == null ? System.currentTimeMillis() : String.valueOf(callback.get()));
            jsonObject.put("version", AppInfo.getVersionName());
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            // The map key is fixed, so calling a setAction variant again overwrites the previous
            // "p".
            params.put("p", jsonObject.toString());
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Only the exact key "p" is rejected; any other key, including one already present, replaces
     * the earlier value.
     */
    public ApmAnalyzer addParam(String key, String value) {
        checkKey(key);
        params.put(key, value);
        return this;
    }

    /**
     * Stores value under "p" plus the index, e.g. index 3 gives key "p3"; no int can produce the
     * bare "p", so the check never fires here.
     */
    public ApmAnalyzer addIndexedParam(int index, String value) {
        addParam("p" + index, value);
        return this;
    }

    private void checkKey(String key) {
        if ("p".equals(key)) {
            throw new IllegalArgumentException("SDK保留的key：" + key + "，有效key从p2开始");
        }
    }

    /**
     * Throws IllegalArgumentException when no action was set; otherwise persists the current
     * action and params, which may start an upload.
     */
    @Deprecated
    public void save() {
        checkAction();
        saveEvent(action, params);
    }

    /**
     * 提交事件类
     */
    public void commit() {
        save();
    }

    private void checkAction() {
        if (action == null) {
            throw new IllegalArgumentException("需要设置action");
        }
    }

    private void saveEvent(String action, Map<String, String> params) {
        persistEvent(action, params);
    }

    /**
     * Synchronized on the instance; converts params to JSON and inserts one row, and tries to
     * schedule an upload only when the insert reports success and the flag shows no upload
     * running. A failure in conversion or saving is logged and the event is not stored.
     */
    private synchronized void persistEvent(String action, Map<String, String> params) {
        ApmAnalyzerBean apmAnalyzerBean = new ApmAnalyzerBean();
        apmAnalyzerBean.setAction(action);
        try {
            apmAnalyzerBean.setParams(MapJsonUtil.toJson(params));
            if (AnalyzerBeanSaver.save(apmAnalyzerBean) && !uploading.get()) {
                scheduleUpload();
            }
        } catch (Exception exception) {
            ApmLog.error(TAG, exception.getMessage());
        }
    }

    /**
     * Nothing is submitted after shutdown. compareAndSet lets only one caller flip the flag from
     * false to true, so a racing second caller returns without submitting; uploadEvents clears the
     * flag on an empty result and the report callback clears it after sending.
     */
    private void scheduleUpload() {
        if (executor.isShutdown()) {
            return;
        }
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        executor.submit(this::uploadEvents);
    }

    /**
     * Runs on the executor thread. Reads at most 100 stored rows, keeps those with an id, a
     * non-empty action and non-empty params, and flattens each into one JSON object holding
     * "action" plus every stored param key, e.g. {"action":"open","p":"{...}","p2":"x"}.
     */
    private void uploadEvents() {
        AnalysisDatabase daoSession = DaoSessionManager.getInstance().getSession();
        if (null == daoSession) {
            uploading.set(false);
            return;
        }
        List<ApmAnalyzerBean> beans = daoSession.queryBuilder(ApmAnalyzerBean.class).limit(100).list();
        if (beans == null || beans.size() == 0) {
            uploading.set(false);
            return;
        }
        // temp receives every valid bean even when its params fail to parse or a put fails, so
        // such rows are deleted with the batch as well.
        final List<ApmAnalyzerBean> temp = new ArrayList<>();
        JSONArray array = new JSONArray();
        for (ApmAnalyzerBean bean : beans) {
            if (null != bean && bean.getId() != null && !TextUtils.isEmpty(bean.getAction()) && !TextUtils.isEmpty(bean.getParams())) {
                temp.add(bean);
                JSONObject object = new JSONObject();
                try {
                    object.put("action", bean.getAction());
                    Map<String, String> map = MapJsonUtil.fromJson(bean.getParams());
                    if (null != map) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            object.put(entry.getKey(), entry.getValue());
                        }
                        array.put(object);
                    }
                } catch (JSONException exception) {
                    ApmLog.debug(TAG, exception.getMessage());
                }
            }
        }
        String json = array.toString();
        // The send is asynchronous and the flag stays set until a callback runs, so saves made
        // meanwhile only add rows for a later upload.
        Reporter.report(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                ApmLog.error(TAG, String.valueOf(call));
                ApmLog.error(TAG, String.valueOf(exception));
                uploading.set(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ApmLog.debug(TAG, String.valueOf(call));
                ApmLog.debug(TAG, String.valueOf(response));
                // Rows are deleted only on HTTP 200; any other status keeps them in the table for
                // a later batch.
                if (response.code() == 200) {
                    try {
                        daoSession.getApmAnalyzerBeanDao().deleteInTx(temp);
                    } catch (Exception exception) {
                        ApmLog.error(TAG, exception.getMessage());
                    }
                }
                // Closing the response releases its connection; the flag is cleared after that so
                // the next save can schedule again.
                response.close();
                uploading.set(false);
            }
        });
    }
}
