/*
 * Parses an OkHttp response into the type given by the subclass's generic argument. The body is
 * read as text and must be a JSON object. The fields of an object-valued zpData are lifted to the
 * top level, and the result is deserialized with the shared Gson. Token-expired and
 * verification-needed results are then raised as exceptions. The target type is found on each call
 * by walking up the class hierarchy.
 */
package com.lordera.http.callback;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lordera.http.RequestExtras;
import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.LoginException;
import com.lordera.http.error.NeedVerifyException;
import com.lordera.http.error.ParseException;
import com.lordera.util.GsonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Response;

/**
 * 把 {"code":0,"message":"","zpData":{...}} 形式的响应解析为回调泛型声明的类型：
 * zpData 为对象时其字段与 code、message 放在同一层，否则 zpData 按原样保留
 */
public abstract class AbsResponseCallback<T extends AbsApiResponse> extends HttpCallback<T> {

    @Override
    public RequestExtras<T> parseResponse(Response response) throws IOException, AbsRequestException {
        // A missing body becomes "", which ends in a ParseException below.
        String body = response.body() == null ? "" : response.body().string();
        if (HttpCallbackConfig.debug) {
            Log.d("http", getUrl() + " : " + body);
        }

        JsonObject root;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                throw new ParseException("response is not a json object: " + getUrl());
            }
            root = element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ParseException("response is not json: " + getUrl(), e);
        }

        JsonObject data = new JsonObject();
        JsonElement zpData = root.get("zpData");
        // For example, {"code":0,"zpData":{"name":"a"}} becomes {"name":"a","code":0}. When zpData
        // is an array or a string, nothing is lifted and zpData stays a field.
        boolean flatten = zpData != null && zpData.isJsonObject();
        if (flatten) {
            for (Map.Entry<String, JsonElement> entry : zpData.getAsJsonObject().entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        // Top-level fields are added after zpData's, so a key present in both keeps the top-level
        // value.
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (flatten && "zpData".equals(entry.getKey())) {
                continue;
            }
            data.add(entry.getKey(), entry.getValue());
        }

        T value = GsonUtils.getGson().fromJson(data, getResponseType());
        if (value == null) {
            throw new ParseException("empty response: " + getUrl());
        }
        // Token expiry is checked first, so a response that flags both conditions raises
        // LoginException.
        if (value.isTokenExpired()) {
            throw new LoginException(value.message);
        }
        if (value.isNeedVerify()) {
            throw new NeedVerifyException(value.code, value.message);
        }

        RequestExtras<T> extras = new RequestExtras<>();
        extras.value = value;
        return extras;
    }

    /**
     * 响应类型取自子类（多为匿名类）声明的泛型参数
     */
    private Type getResponseType() throws ParseException {
        // The walk starts from the runtime class, so new AbsResponseCallback<UserResponse>(){}
        // yields UserResponse. When an argument is still a type variable, the walk moves one
        // superclass up.
        Class<?> clazz = getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            clazz = clazz.getSuperclass();
        }
        throw new ParseException("no response type declared on " + getClass().getName());
    }
}
