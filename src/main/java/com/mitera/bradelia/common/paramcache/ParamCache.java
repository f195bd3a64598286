/*
 * Holds parameter lists in memory under a string token as a one-shot, short-lived handoff.
 * putParams stores a deep copy and schedules its removal on the main looper after six seconds.
 * takeParams returns the entry and removes it, so a second take gets null.
 */
package com.mitera.bradelia.common.paramcache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.DeepCopyUtil;

import java.util.List;
import java.util.Map;

/**
 * 缓存参数到内存中，首次获取有效，第二次无效，6秒后过期
 */
public class ParamCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static ParamCache instance;
    private Map<String, List<ParamBean>> paramMap;
    private Handler handler;

    private ParamCache() {
        paramMap = new ArrayMap<>(1);
        handler = new Handler(Looper.getMainLooper());
    }

    public static ParamCache getInstance() {
        ParamCache t = instance;
        if (t == null) {
            synchronized (ParamCache.class) {
                t = instance;
                if (t == null) {
                    instance = t = new ParamCache();
                }
            }
        }
        return t;
    }

    public void putParams(String token, List<ParamBean> params) {
        // Empty tokens and null lists are ignored, so nothing is stored or scheduled for them.
        if (TextUtils.isEmpty(token) || params == null) return;

        paramMap.put(token, DeepCopyUtil.deepCopy(params));
        // Each put schedules its own expiry after 6000 ms. If the same token is put again, the
        // older task still fires but only removes the entry it was scheduled for.
        handler.postDelayed(new ExpireTask(paramMap, token), 6 * 1000L);
    }

    public List<ParamBean> takeParams(String token) {
        if (TextUtils.isEmpty(token)) return null;
        // remove both returns and evicts the entry, so a token's params can be taken only once,
        // and the later expiry task then finds nothing to remove.
        if (paramMap.containsKey(token)) return paramMap.remove(token);
        return null;
    }

    private static class ExpireTask implements Runnable {
        private Map<String, ?> cache;
        private String key;
        private Object value;

        ExpireTask(Map<String, ?> cache, String key) {
            this.cache = cache;
            this.key = key;
            // Captures the deep copy that was just stored, so run can compare by identity.
            this.value = cache.get(key);
        }

        @Override
        public void run() {
            if (cache.containsKey(key) && cache.get(key) == value) cache.remove(key);
        }
    }
}
