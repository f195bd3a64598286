/*
 * Sends form POSTs and query-string GETs through one shared OkHttp client and turns JSON envelopes
 * into typed responses. get and post wrap a ResponseCallback with toCallback; on a reply, it finds
 * the callback's Resp class by reflection, unwraps the envelope with extractData and lets Gson
 * build the object. doGet and doPost take a raw OkHttp Callback and skip all of that. The client,
 * with its timeouts and the interceptors from ApmManager's config, is built once in the static
 * block, so the config is read only there.
 */
package com.mitera.apm.common.net;

import android.util.Log;

import com.google.gson.Gson;
import com.mitera.apm.ApmManager;
import com.mitera.apm.common.util.ApmLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpClient {

    private static final String logTag = ApmLog.toStringSafe("HttpClient");

    /**
     * Shared by every request; built once in the static block below and never rebuilt.
     */
    private static final OkHttpClient client;

    static {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        // The interceptors are added to the builder here in list order, so later changes to the
        // config's list do not reach the client.
        List<Interceptor> interceptors = ApmManager.getInstance().getConfig().getInterceptors();
        if (interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        client = builder.build();
    }

    public static <Resp extends ApmResponse> void get(final String url, final Map<String, String> params, final ResponseCallback<Resp> callback) {
        doGet(url, params, toCallback(callback));
    }

    public static <Resp extends ApmResponse> void post(final String url, final Map<String, String> params, final ResponseCallback<Resp> callback) {
        doPost(url, params, toCallback(callback));
    }

    /**
     * Any reply, whatever its HTTP status, goes to onSuccess; only transport errors reach
     * onFailure. Both run on OkHttp's callback thread, not the caller's.
     */
    private static <Resp extends ApmResponse> Callback toCallback(final ResponseCallback<Resp> callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                callback.onFailure(call, exception);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Resolved again on every response; when resolution fails, onSuccess still runs
                // but receives null.
                Class<Resp> responseClass = resolveResponseClass(callback);
                if (responseClass != null) {
                    // Gson maps only the inner zpData object, so Resp's fields, code and message
                    // included, are filled from it rather than from the outer envelope; a null
                    // string from extractData makes Gson return null.
                    callback.onSuccess(call, new Gson().fromJson(extractData(response.body()), responseClass));
                } else {
                    callback.onSuccess(call, (Resp) null);
                }
            }
        };
    }

    /**
     * Reads Resp from the callback class's declaration: first its first implemented interface,
     * then its generic superclass. For class Foo implements ResponseCallback<UserResp>, the first
     * try yields UserResp. For an anonymous subclass of EmptyResponseCallback<UserResp>, the class
     * implements no interface, so the first try throws and is logged, and the superclass gives
     * UserResp. A type variable or a raw type gives null.
     */
    private static <Resp extends ApmResponse> Class<Resp> resolveResponseClass(final ResponseCallback<Resp> callback) {
        Class<Resp> responseClass = null;
        try {
            ParameterizedType type = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
            responseClass = (Class<Resp>) type.getActualTypeArguments()[0];
        } catch (Exception e) {
            ApmLog.error(logTag, e.getMessage());
        }

        if (responseClass == null) {
            try {
                ParameterizedType type = (ParameterizedType) callback.getClass().getGenericSuperclass();
                responseClass = (Class<Resp>) type.getActualTypeArguments()[0];
            } catch (Exception e) {
                ApmLog.error(logTag, e.getMessage());
            }
        }

        return responseClass;
    }

    /**
     * Returns zpData re-serialised as a JSON string only when the envelope's code is 0, and a
     * missing code also reads as 0. A non-zero code logs message. A missing or non-object zpData,
     * a body that is not JSON, or a null body all give null. Example: {"code":0,"zpData":{"a":1}}
     * gives {"a":1}; {"code":5,...} gives null.
     */
    private static String extractData(ResponseBody body) throws IOException {
        String data = null;
        if (body != null) {
            // string() reads the whole body once; it cannot be read again afterwards.
            final String responseData = body.string();
            if (responseData != null) {
                try {
                    final JSONObject obj = new JSONObject(responseData);
                    final int code = obj.optInt("code");
                    if (code != 0) {
                        ApmLog.error(logTag, obj.optString("message"));
                    } else {
                        JSONObject zpData = obj.optJSONObject("zpData");
                        if (zpData != null) {
                            data = zpData.toString();
                        }
                    }
                } catch (Exception e) {
                    ApmLog.error(logTag, e.getMessage());
                }
            }
        }

        return data;
    }

    /**
     * Appends each params entry as an encoded query parameter, keeping any query already in url,
     * and enqueues a GET; a null map adds nothing.
     */
    public static void doGet(final String url, final Map<String, String> params, final Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            Request request = new Request.Builder()
                    .url(builder.build())
                    .build();

            Call call = client.newCall(request);
            call.enqueue(callback);
        } else {
            // An unparsable url is only logged; callback is never called, so the caller gets
            // neither success nor failure.
            Log.e(logTag, "Invalid url: " + url);
        }
    }

    /**
     * Sends params as a URL-encoded form body; a null or empty map gives an empty form.
     */
    public static void doPost(final String url, final Map<String, String> params, final Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                // Entries with a null value are left out of the form entirely, so their key is not
                // sent at all.
                if (value == null) continue;

                builder.add(key, value);
            }
        }

        final FormBody formBody = builder.build();

        // Unlike doGet, a malformed url is not caught here: Request.Builder.url throws
        // IllegalArgumentException to the caller.
        final Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build();

        final Call call = client.newCall(request);
        call.enqueue(callback);
    }
}
