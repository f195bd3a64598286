package com.megvii.meglive_sdk.h;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Megvii FaceID live-detect manager: there is no camera face check on the JVM, so
 * pre-detect finishes with an error code (not 1000) and detection never succeeds.
 */
public class a_2 {

    private static final int ERROR_NOT_AVAILABLE = 4200;
    private static final a_2 INSTANCE = new a_2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String bizToken;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context, final String bizToken, String language, String licence, final com.megvii.meglive_sdk.g.b_2 listener) {
        this.bizToken = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.a(bizToken, ERROR_NOT_AVAILABLE, "face check not available");
            }
        });
    }

    public void a(int verticalDetectionType) {
    }

    public void a(final com.megvii.meglive_sdk.g.a_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(bizToken, ERROR_NOT_AVAILABLE, "face check not available", null);
            }
        });
    }
}
