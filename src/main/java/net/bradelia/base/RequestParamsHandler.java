/*
 * Fills in common request parameters from LBase only for keys the caller left empty, then signs
 * the full set and stores the result under sig, returning the same or a new params object.
 */
package net.bradelia.base;

import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.HttpCommonParams;
import com.zalsara.lbase.LBase;
import com.lordera.http.config.RequestParams;
import com.lordera.signer.SignerFacade;

import java.util.TreeMap;

/**
 * 给每个接口请求加上公共参数（见 HttpCommonParams），再对全部文本参数签名
 */
public class RequestParamsHandler {

    public static RequestParams handle(String url, RequestParams params) {
        // A null argument gets a new empty set, so the result is never null.
        if (params == null) {
            params = new RequestParams();
        }
        HttpCommonParams common = LBase.getHttpCommonParams();
        if (common != null) {
            // A caller value for the same key always wins, and null common values are skipped.
            putIfAbsent(params, "curidentity", common.curidentity);
            putIfAbsent(params, "imei", common.imei);
            putIfAbsent(params, "version", common.version);
            putIfAbsent(params, "uniqid", common.uniqid);
            putIfAbsent(params, "app_id", common.app_id);
            putIfAbsent(params, "sub_source", common.sub_source);
            putIfAbsent(params, "work_mark", common.work_mark);
            putIfAbsent(params, "oaid", common.oaid);
            putIfAbsent(params, "bssid", common.bssid);
            putIfAbsent(params, "ssid", common.ssid);
            putIfAbsent(params, "channel", common.channel);
            // String.valueOf never yields null, so these keys are filled whenever unset.
            putIfAbsent(params, "dzt", String.valueOf(common.dzt));
            putIfAbsent(params, "latitude", String.valueOf(common.latitude));
            putIfAbsent(params, "longitude", String.valueOf(common.longitude));
            putIfAbsent(params, "model", common.model);
            putIfAbsent(params, "v", common.v);
            putIfAbsent(params, "t", common.t);
            putIfAbsent(params, "did", common.did);
        }

        // 签名内容：接口路径加按 key 排序的 "k=v" 串
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String key : params.getKeys()) {
            // TreeMap orders keys by String order; e.g. b=2 then a=1 are appended as a=1b=2, with
            // no separator between pairs.
            sorted.put(key, params.get(key));
        }
        StringBuilder content = new StringBuilder(ApiUrls.toApiPath(url));
        for (String key : sorted.keySet()) {
            content.append(key).append('=').append(sorted.get(key));
        }
        // The app_id read here may be the caller's own value, since common values never overwrite
        // it.
        params.put("sig", SignerFacade.sign(content.toString(), params.get("app_id")));
        return params;
    }

    private static void putIfAbsent(RequestParams params, String key, String value) {
        if (value != null && params.get(key) == null) {
            params.put(key, value);
        }
    }
}
