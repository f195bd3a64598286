/*
 * Maps string keys to views in a plain HashMap. put replaces any view under the same key, get
 * returns null for an absent key, and nothing is evicted until it is removed.
 */
package com.zalsara.lbase.cache;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 缓存 View，供列表适配器复用
 */
public class ViewCache {

    private final Map<String, View> views = new HashMap<>();

    public void put(String key, View view) {
        views.put(key, view);
    }

    public View get(String key) {
        return views.get(key);
    }

    public void remove(String key) {
        views.remove(key);
    }

    public void removeAll() {
        views.clear();
    }
}
