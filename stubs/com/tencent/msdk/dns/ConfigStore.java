package com.tencent.msdk.dns;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the HttpDNS SDK config reader: values come from the app asset storeName + ".ini"
 * (key=value lines). Without that asset every key is null, which leaves HttpDNS off so only the
 * system resolver is used.
 */
final class ConfigStore {
    static final String storeName = "dnsconfig";

    private static Properties properties;

    static synchronized String get(Context context, String store, String key) {
        if (properties == null) {
            properties = new Properties();
            try {
                InputStream in = context.getAssets().open(store + ".ini");
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception ignore) {
            }
        }
        String value = properties.getProperty(key);
        return value == null ? null : value.trim();
    }
}
