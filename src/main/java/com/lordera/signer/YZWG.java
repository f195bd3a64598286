/*
 * Bridges Java calls to the "yzwg" native library, returning "" or an empty array whenever the
 * library failed to load or a native call returned null. Each entry point first checks loadSo,
 * whose first call triggers NativeLoader's static block and so the one-time library load. A failed
 * load is not retried, because that block runs once per class loader. gContext, set by initialize,
 * is read only by the load-failure toast, so initialize must run before the first native call for
 * that toast to appear. Null native results are reported to the crash reporter before the fallback
 * is returned.
 */
package com.lordera.signer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.facebook.soloader.SoLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;

/**
 * Native 签名器
 */
public class YZWG {

    private static final String LIB_NAME = "yzwg";
    private static final String TAG = "YZWG";
    private static final String DEFAULT_VALUE = "";

    static void initialize(Context context) {
        // Stored in a static field, so a later call replaces the earlier Context for all callers.
        YZWG.gContext = context;
    }

    static String encodePassword(String password) {
        return loadSo() ? nativeEncodePassword(password) : DEFAULT_VALUE;
    }

    static String signature(String body, String appId) {
        if (loadSo()) {
            try {
                // body must be non-null because getBytes is called on it. It is encoded as UTF-8
                // before signing, while bytes2String turns the returned bytes back into text with
                // the platform default charset.
                return bytes2String(nativeSignature(body.getBytes("UTF-8"), appId));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return DEFAULT_VALUE;
            }
        } else {
            return DEFAULT_VALUE;
        }
    }

    static byte[] decodeContentBytes(String data, String appId) {
        if (loadSo()) {
            byte[] bytes = nativeDecodeContent(data, appId);
            if (bytes != null) {
                return bytes;
            } else {
                Log.e(TAG, data);
                CrashReport.postCatchedException(new Exception("Decode Content return null"));
                // Falls back to an empty array rather than null, so callers can always read
                // result.length.
                return new byte[0];
            }
        }
        return new byte[0];
    }

    static String decodeContent(String data, String appId) {
        if (loadSo()) {
            byte[] bytes = nativeDecodeContent(data, appId);
            if (bytes != null) {
                return bytes2String(bytes);
            } else {
                Log.e(TAG, data);
                CrashReport.postCatchedException(new Exception("Decode Content return null"));
            }
        }
        // Reached both when the library is not loaded and when the native call returned null.
        return DEFAULT_VALUE;
    }

    static byte[] decodeContentBytes(byte[] data, String key, int versionCode, int gzipLevel, int aesLevel) {
        if (loadSo()) {
            byte[] arr = nativeDecodeContent(data, key, versionCode, gzipLevel, aesLevel);
            if (arr != null) {
                return arr;
            } else {
                // Unlike the String-input variant, nothing is logged here; only the exception is
                // reported.
                CrashReport.postCatchedException(new Exception("Decode Content return null"));
            }
        }

        return new byte[0];
    }

    private static boolean loadSo() {
        // Reading this field is the first active use of NativeLoader, so the JVM initializes that
        // class here and runs the library load once; later calls only read the stored flag.
        return NativeLoader.loaded;
    }

    private static String bytes2String(byte[] bytesStr) {
        try {
            // A null array and any failure during conversion both map to "", and the failure is
            // reported first.
            return bytesStr == null ? DEFAULT_VALUE : new String(bytesStr);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            return DEFAULT_VALUE;
        }
    }

    static Context gContext;


    private static native byte[] nativeSignature(byte[] body, String appId);

    private static native String nativeEncodePassword(String password);

    private static native byte[] nativeDecodeContent(String encodeContent, String appId);

    private static native byte[] nativeDecodeContent(byte[] data, String key, int versionCode, int gzipLevel,
                                                     int aesLevel);

    /**
     * Self clazz for lazy init
     */
    private static class NativeLoader {

        /**
         * Set to true only after loadLibrary returns without throwing; otherwise it keeps its
         * default of false.
         */
        public static boolean loaded;

        static {
            try {
                SoLoader.loadLibrary(LIB_NAME);
                loaded = true;
            } catch (Throwable e) {
                // getMessage() may be null, so it is checked before use; loaded stays false
                // either way.
                if (e.getMessage() != null && e.getMessage().contains("64-bit")) {
                    // Only a failure whose message mentions "64-bit" shows the on-screen prompt;
                    // every failure, this one included, is still reported just below.
                    showReinstallToast();
                }

                CrashReport.postCatchedException(e);
            }

        }

        private static void showReinstallToast() {
            try {
                // A null gContext, meaning initialize has not run yet, skips the toast without any
                // error.
                if (gContext != null) {
                    // The toast is posted to the main looper because the static block runs on
                    // whichever thread first calls loadSo.
                    Handler handler = new Handler(gContext.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(gContext, "App未能正确安装，请重新安装", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
