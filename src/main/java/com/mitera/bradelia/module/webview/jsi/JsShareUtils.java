/*
 * Static helpers that turn base64 image strings from the web page into bitmaps, and that send
 * share analytics events built from the bgaction map.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LText;

import java.util.Map;

public class JsShareUtils {

    public static byte[] decodeBase64(String data) {
        // Drops any data-URI prefix: for "data:image/png;base64,QUJD" only "QUJD" is decoded. With
        // no comma, indexOf gives -1 and the whole string is kept.
        data = data.substring(data.indexOf(",") + 1);
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static Bitmap decodeBitmap(String data) {
        byte[] bytes = decodeBase64(data);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void trackStart(Map<String, String> bgaction) {
        if (bgaction != null) {
            String action = bgaction.get("action");
            if (LText.empty(action)) {
                action = "shgo";
            }

            AnalyticsTracker.create()
                    .setAction(action)
                    .putAll(bgaction)
                    .send();
        }
    }

    public static void trackSuccess(Map<String, String> bgaction) {
        if (bgaction != null) {
            // This removes the key from the caller's map, so a later trackStart with the same map
            // falls back to "shgo".
            bgaction.remove("action");
            AnalyticsTracker.create()
                    .setAction("shok")
                    .putAll(bgaction)
                    .send();
        }
    }
}
