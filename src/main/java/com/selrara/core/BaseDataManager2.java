package com.selrara.core;

import android.content.Context;

import com.selrara.config.BaseDataLoader;
import com.selrara.config.BasicDataLoader;

/**
 * Wires the local store and the remote loader together.
 */
public class BaseDataManager2 {

    private BasicDataLoader loader;
    private BaseDataLoader store;
    private Context context;

    public BaseDataManager2(Context context) {
        this.context = context;
    }

    /**
     * The cache is loaded before the refresh so stored data is available while the upgrade check
     * runs.
     */
    public void init() {
        store = new BaseDataLoader(context);
        loader = new BasicDataLoader(store);

        loadCache();
        refreshData();
    }

    public void loadCache() {
        store.loadAll();
    }

    public void refreshData() {
        loader.checkUpgrade();
    }

}
