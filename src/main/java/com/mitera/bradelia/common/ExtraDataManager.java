/*
 * Downloads an extra-data payload through GetDataRequest. When the payload's version is newer than
 * the one read through SP, it flattens the top-level JSON object into ExtraDataBean key/value rows
 * and replaces the table with resetTable. The new version is written back only after resetTable
 * reports success, so a failed reset is tried again on the next download. The manager is a lazily
 * created, process-wide singleton.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.common.basedata.ExtraDataBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GetDataRequest;
import net.bradelia.api.GetDataResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraDataManager extends LocationDataCache {
    public static final String TAG = ExtraDataManager.class.getSimpleName();
    /**
     * volatile together with the second null check inside the lock keeps racing callers from
     * building two instances and lets them see the finished object.
     */
    private static volatile ExtraDataManager instance = null;

    private ExtraDataManager() {
    }

    public static ExtraDataManager getInstance() {
        if (null == instance) {
            synchronized (ExtraDataManager.class) {
                if (null == instance) {
                    instance = new ExtraDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载 extraData.json 文件
     */
    public void fetchExtraData() {
        // 额外数据
        GetDataRequest r = new GetDataRequest(new ApiRequestCallback<GetDataResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetDataResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                GetDataResponse response = requestExtras.value;
                // Only a non-null response with code 0 is applied, and the work happens here
                // rather than in the empty onSuccess. onChanged is then called whether or not
                // updateExtraData replaced the table.
                if (response != null && response.code == 0) {
                    // 更新
                    updateExtraData(response);
                    onChanged("extraData.json", response);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetDataResponse> requestExtras) {
            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info(TAG, "extraData.json文件下载失败：%s", error.getErrorReason());
                CrashReport.postCatchedException(new RuntimeException("extraData.json download failed!"));
            }

            @Override
            public void onComplete() {
                L.i("extraData.json文件下载成功");
            }
        });
        HttpLauncher.execute(r);
    }

    private boolean updateExtraData(GetDataResponse response) {
        String content = response.dataValue;
        String key = buildAssetKey("extraData.json", "float");
        float version = (float) response.dataVersion;
        // -1 is the default when nothing is stored, so any non-negative version counts as newer on
        // first run; for example, stored 3.0 and received 3.0 skips the update.
        float localVersion = SP.get().getFloat(key, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localVersion, version);
        boolean success = false;
        // An equal or older version, or empty content, leaves both the table and the stored
        // version untouched and returns false.
        if (version > localVersion && !LText.empty(content)) {
            JSONObject map = parseJsonObject(content);
            if (map != null && map.length() > 0) {
                Iterator<String> iterator = map.keys();
                List<ExtraDataBean> extraDataBeanList = new ArrayList<>(map.length());
                while (iterator.hasNext()) {
                    String extKey = iterator.next();
                    ExtraDataBean edb = new ExtraDataBean();
                    edb.extKey = extKey;
                    Object obj = map.opt(extKey);
                    if (obj instanceof JSONArray) {
                        JSONArray r = (JSONArray) obj;
                        // Only the first element decides the format, so an array of strings is
                        // flattened while any other array, including an empty one, is kept as JSON
                        // text.
                        boolean hasString = r.length() > 0 && r.opt(0) instanceof String;
                        String rJson = r.toString();
                        if (hasString) {
                            // Strips the brackets and then every double quote, so ["a","b"]
                            // becomes a,b.
                            String josnArrayT = rJson.substring(1, rJson.length() - 1);
                            edb.extValue = josnArrayT.replace("\"", "");
                        } else {
                            // For example, [1,2] is stored as the text [1,2], and an empty array
                            // as [].
                            edb.extValue = rJson;
                        }
                    } else {
                        // Scalars and nested objects are stored in their string form; for example,
                        // 5 becomes the text 5.
                        edb.extValue = "" + obj;
                    }
                    extraDataBeanList.add(edb);
                }
                // The stored version only moves forward on success, so the version and the table
                // stay in step.
                success = resetTable(extraDataBeanList, null);
                if (success) {
                    SP.get().putFloat(key, version);
                }
            }
        }
        return success;
    }
}
