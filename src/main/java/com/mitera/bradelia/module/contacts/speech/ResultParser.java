/*
 * Joins the first candidate word of each position into plain text. Any parse error returns an
 * empty string, which drops text already collected.
 */
package com.mitera.bradelia.module.contacts.speech;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写结果 json ({"ws":[{"cw":[{"w":"词"}]}]}) 拼成文字: 每个词位取第一个候选
 */
final class ResultParser {

    private ResultParser() {
    }

    static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) return "";
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    // optString yields "" when "w" is missing. For example,
                    // {"ws":[{"cw":[{"w":"a"},{"w":"b"}]},{"cw":[]}]} gives "a".
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            return "";
        }
        return text.toString();
    }
}
