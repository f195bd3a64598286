/*
 * Holds three shared Gson instances with different rules for nulls and exclusion. The helpers turn
 * bad or empty JSON into null instead of throwing. fromJson and toJson always use the default
 * instance, and the other two are only handed out through their getters.
 */
package com.lordera.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import org.json.JSONObject;

/**
 * 共享的 Gson 实例与容错的 JSON 转换
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Unlike the default instance, this one writes fields that hold null as JSON null instead of
     * leaving them out.
     */
    private static final Gson SERIALIZE_NULLS_GSON = new GsonBuilder().serializeNulls().create();

    /**
     * 跳过 @Expose(serialize = false / deserialize = false) 标注的字段，这些字段另行存取
     */
    private static final Gson EXCLUDE_ANNOTATED_GSON = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    Expose expose = f.getAnnotation(Expose.class);
                    // Fields without @Expose are never skipped. This differs from
                    // excludeFieldsWithoutExposeAnnotation, which would drop them.
                    return expose != null && !expose.serialize();
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    Expose expose = f.getAnnotation(Expose.class);
                    // Checked apart from serialization, so a field can be written but not read, or
                    // read but not written.
                    return expose != null && !expose.deserialize();
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getSerializeNullsGson() {
        return SERIALIZE_NULLS_GSON;
    }

    public static Gson getExcludeAnnotatedGson() {
        return EXCLUDE_ANNOTATED_GSON;
    }

    /**
     * 空串或格式错误返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null and empty input return null before Gson is called.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            // Any parse error or type mismatch is printed and returned as null, so callers can't
            // tell bad JSON from empty input.
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static JSONObject parseJsonObject(String json) {
        // Null and empty input give null, the same as malformed JSON.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // org.json errors are swallowed without being printed, unlike in fromJson.
            return null;
        }
    }
}
