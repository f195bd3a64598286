/*
 * The cache is cleared first so that load starts from an empty cache.
 */
package com.mitera.bradelia.manager;

import com.mitera.bradelia.data.user.DataCacheManager;

/**
 * 新登录后不论上次刷新时间，重新拉取联系人列表（及群）
 */
public class DataRefreshManager {

    public static void refresh() {
        DataCacheManager.getInstance().clearCache();
        DataCacheManager.getInstance().load();
    }
}
