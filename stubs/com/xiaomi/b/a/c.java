package com.xiaomi.b.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Xiaomi push SDK perf report item: a = code, e = production, f = client package,
 * g = report type; b = event count, c_4 = total time. b() gives the item as JSON.
 */
public class c extends d {
    public int a;
    public long b;
    public long c_4;
    public int e;
    public String f;
    public int g;

    public static c c() {
        return new c();
    }

    public String b() {
        JSONObject json = new JSONObject();
        try {
            json.put("production", e);
            json.put("clientPkg", f);
            json.put("reportType", g);
            json.put("code", a);
            json.put("perfCounts", b);
            json.put("perfLatencies", c_4);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
