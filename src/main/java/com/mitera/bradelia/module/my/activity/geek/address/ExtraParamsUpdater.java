/*
 * Sends a stored parameter map with a stored callback as a base-info update, but only when a given
 * string is non-empty.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.zalsara.lbase.util.LText;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.base.ApiRequestCallback;

public final class ExtraParamsUpdater extends BaseGeekUpdater {

    private Map<String, String> extraParams = new HashMap<>();
    private ApiRequestCallback callback;

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setCallback(ApiRequestCallback callback) {
        this.callback = callback;
    }

    public void submitIfValid(String val) {
        // val only decides whether to send; it is never added to the map.
        if (LText.empty(val)) return;
        sendParamMap(extraParams, callback);
    }

}
