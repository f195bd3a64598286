/*
 * Builds and launches GeekUpdateBaseInfoRequest calls for subclasses that each update one part of
 * a user's base info. Parameters go out in one of two forms: as a URL-encoded JSON string in
 * extra_params, built by the two encode methods, or as a plain map in extra_map. Results reach the
 * caller's ApiRequestCallback.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

public abstract class BaseGeekUpdater {


    /**
     * 编码,以便进行网络请求传参
     *
     * @param key   参数字段名
     * @param value 参数字段值
     * @return 编码后的参数值
     */
    public String encodeSingleParam(String key, String value) {
        String param = null;
        try {
            // Returns null when the key or value is empty, or when building or encoding throws, in
            // which case the exception is only printed. Example: key "birthday" and value "1990"
            // give {"birthday":"1990"}, which encodes to %7B%22birthday%22%3A%221990%22%7D.
            if (LText.empty(key) || LText.empty(value))
                return param;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            param = java.net.URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 编码,以便进行网络请求传参
     *
     * @param paramMap 参数集合
     * @return 编码后的参数值
     */
    public String encodeParams(Map<String, String> paramMap) {
        String param = null;
        try {
            if (paramMap == null || paramMap.isEmpty()) return param;
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = paramMap.keySet();
            for (String key : keys) {
                // Entries with an empty key are skipped. A null value also ends up absent, since
                // JSONObject.put with null removes the mapping. If every key is empty, the result
                // is %7B%7D, the encoded "{}".
                if (LText.empty(key)) continue;
                jsonObject.put(key, paramMap.get(key));
            }
            param = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * With an empty key or value the request is still launched, with extra_params set to null.
     */
    protected void sendSingleParam(String key, String value, ApiRequestCallback<UserUpdateBaseInfoResponse> callback) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(callback);
        request.extra_params = encodeSingleParam(key, value);
        HttpLauncher.execute(request);
    }

    protected void sendRawParams(String extraParams, ApiRequestCallback<UserUpdateBaseInfoResponse> callback) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(callback);
        request.extra_params = extraParams;
        HttpLauncher.execute(request);
    }

    /**
     * The map is sent as it is, without the JSON and URL encoding that the other two senders use.
     */
    protected void sendParamMap(Map<String, String> extraMap, ApiRequestCallback<UserUpdateBaseInfoResponse> callback) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(callback);
        request.extra_map = extraMap;
        HttpLauncher.execute(request);
    }


}
