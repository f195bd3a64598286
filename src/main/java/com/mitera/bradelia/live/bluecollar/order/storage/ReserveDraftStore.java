/*
 * Keeps a single OrderInfoBean draft in user preferences as Gson JSON under one key. saveDraft
 * overwrites it, loadDraft parses it back, and clearDraft blanks it.
 */
package com.mitera.bradelia.live.bluecollar.order.storage;

import com.google.gson.Gson;
import com.mitera.bradelia.live.bluecollar.order.bean.OrderInfoBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LText;

public class ReserveDraftStore {
    public static void saveDraft(OrderInfoBean orderInfo) {
        String json = new Gson().toJson(orderInfo, OrderInfoBean.class);
        SpManager.getInstance()
                .getUserPreferences()
                .edit()
                .putString("SP_KEY_BLUE_LIVE_RESERVE_DRAFT", json)
                .apply();
    }

    public static OrderInfoBean loadDraft() {
        String json = SpManager.getInstance().getUserPreferences().getString("SP_KEY_BLUE_LIVE_RESERVE_DRAFT", "");
        // A missing key falls back to "". That value, like a cleared draft, counts as no draft, so
        // the method returns null.
        if (!LText.empty(json)) {
            // Each call parses and returns a new OrderInfoBean.
            return new Gson().fromJson(json, OrderInfoBean.class);
        }
        return null;
    }

    public static void clearDraft() {
        SpManager.getInstance()
                .getUserPreferences()
                .edit()
                .putString("SP_KEY_BLUE_LIVE_RESERVE_DRAFT", "")
                .apply();
    }
}
