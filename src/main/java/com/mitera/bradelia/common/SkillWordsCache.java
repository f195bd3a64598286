/*
 * Downloads the skill word data and writes it into two tables of the inherited LocationDataCache
 * when the server's data version is newer than the one saved in SP. requestSkillWords sends the
 * request. On a code-0 response, the background handler runs updateSkillWords and then reports the
 * response through onChanged. The new version is saved only when both the work-category and
 * position conversions succeed, so a failed write is tried again on the next download.
 */
package com.mitera.bradelia.common;

import android.text.TextUtils;

import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetSkillWordsRequest;
import net.bradelia.api.GetSkillWordsResponse;
import net.bradelia.base.ApiRequestCallback;

public class SkillWordsCache extends LocationDataCache {


    public static final String TAG = SkillWordsCache.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance
     * across threads.
     */
    private static volatile SkillWordsCache instance;

    private SkillWordsCache(){}

    public static SkillWordsCache getInstance() {
        if (instance == null) {
            synchronized (SkillWordsCache.class) {
                if (instance == null) {
                    instance = new SkillWordsCache();
                }
            }
        }
        return instance;
    }

    /**
     * 请求技能词库
     */
    public void requestSkillWords() {
        GetSkillWordsRequest request = new GetSkillWordsRequest(new ApiRequestCallback<GetSkillWordsResponse>() {

            @Override
            public void handleInChildThread(RequestExtras<GetSkillWordsResponse> requestExtras) {
                // All processing happens in the child-thread hook; onSuccess is left empty.
                super.handleInChildThread(requestExtras);
                GetSkillWordsResponse responseData = requestExtras.value;
                if (responseData != null && responseData.code == 0) {
                    updateSkillWords(responseData);
                    // onChanged is called for every code-0 response, even when the stored version
                    // was already current and nothing was written.
                    SkillWordsCache.this.onChanged("skillWord.json", responseData);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetSkillWordsResponse> requestExtras) {

            }

            @Override
            public void onComplete() {
                L.i("skillWord.json" + "文件下载成功");
            }

            @Override
            public void onFailed(HttpError httpError) {
                TLog.info(TAG, "skillWord.json"
                        + "文件下载失败：%s", httpError.getErrorReason());
                // Failures are logged and reported as a caught exception; nothing here retries the
                // download.
                CrashReport.postCatchedException(new RuntimeException("skillWord.json" + " download failed!"));
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * 技能词库设置，版本比本地新时更新并记录版本号
     */
    private boolean updateSkillWords(GetSkillWordsResponse resp) {
        boolean result = false;
        // The version is kept under a per-asset key. The default of -1 means any server version of
        // 0 or more is applied the first time.
        String key = buildAssetKey("skillWord.json", "float");
        float version = (float) resp.dataVersion;
        float localDataVersion = SP.get().getFloat(key, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        // Equal versions are skipped too: local 3.0 and server 3.0 return false without touching
        // the tables.
        if (version <= localDataVersion) {
            return result;
        }
        // The non-short-circuit & runs both conversions even when the first fails, so each table
        // can be reset. The result is true only if both return true.
        result = convertWorkCategories(resp.workCategorywords) & convertPositionCategories(resp.positionWordsCategory);
        if (result) {
            SP.get().putFloat(key, version);
        }
        return result;
    }

    /**
     * 将工作类别词转换为WorkCategorywordsBean列表
     */
    private boolean convertWorkCategories(Map<String, List<String>> map) {
        if (map != null && map.size() > 0) {
            List<WorkCategorywordsBean> beanList = new ArrayList<>(map.size());
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                String id = entry.getKey();
                List<String> value = entry.getValue();
                WorkCategorywordsBean bean = new WorkCategorywordsBean();
                try {
                    // One key that is not a number aborts the whole conversion before resetTable,
                    // leaving that table as it was.
                    bean.id = Long.parseLong(id);
                } catch (Exception e) {
                    L.e("parse string to long exception: " + e.getMessage());
                    return false;
                }
                StringBuilder words = new StringBuilder();
                // Non-empty words are joined by commas, e.g. ["a","","b"] becomes "a,b".
                for (String word : value) {
                    if (!TextUtils.isEmpty(word)) {
                        if (words.length() > 0) {
                            words.append(",");
                        }
                        words.append(word);
                    }
                }
                bean.words = words.toString();
                beanList.add(bean);
            }
            // The built list replaces the table contents; success depends on every key parsing and the write.
            return resetTable(beanList, null);
        }
        return false;
    }

    private boolean convertPositionCategories(Map<String, Long> map) {
        boolean result = false;
        if (map != null && map.size() > 0) {
            List<PositionWordsCategoryBean> beanList = new ArrayList<>(map.size());
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                String positionId = entry.getKey();
                Long categoryId = entry.getValue();
                PositionWordsCategoryBean bean = new PositionWordsCategoryBean();
                // Position ids go through LText.getLong, while category ids are stored as given.
                bean.positionId = LText.getLong(positionId);
                bean.categoryId = categoryId;
                beanList.add(bean);
            }
            // An empty map leaves the table untouched and
            // returns false.
            result = resetTable(beanList, null);
        }
        return result;
    }
}
