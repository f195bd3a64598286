/*
 * Converts between a string-to-string map and its JSON object text with Gson, using a TypeToken so
 * the generic types survive erasure. A new Gson is built for each call, and malformed input makes
 * fromJson throw Gson's JsonSyntaxException.
 */
package com.mitera.apm.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapJsonUtil {

    public static String toJson(Map<String, String> map) {
        java.lang.reflect.Type gsonType = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().toJson(map, gsonType);
    }

    public static Map<String, String> fromJson(String json) {
        java.lang.reflect.Type gsonType = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(json, gsonType);
    }
}
