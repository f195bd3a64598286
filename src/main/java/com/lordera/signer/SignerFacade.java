/*
 * Wraps the native signer calls with checks that report suspicious input and empty results to the
 * crash reporter, without changing what is returned. initialize must run first so the native layer
 * holds a Context. encodePassword and sign pass strings through and flag blank output. The two
 * decode methods check the size and shape of the input, call the native decoder and flag empty
 * output. Nothing here throws on a bad result; callers get empty strings or empty arrays instead.
 */
package com.lordera.signer;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Signer Facade
 * You are not allow to invoke Native Signer directly; always to used this facade
 */
public class SignerFacade {

    public static void initialize(Context context) {
        YZWG.initialize(context);
    }

    public static String encodePassword(String password) {
        String cipher = YZWG.encodePassword(password);
        // The empty second argument means a blank result logs only an empty line, so the password
        // itself never reaches the log.
        checkResult(cipher, "");
        return cipher;
    }


    public static String sign(String body, String appId) {
        String cipher = YZWG.signature(body, appId);
        // On a blank signature the request body is logged, so the failure can be matched to its
        // input.
        checkResult(cipher, body);
        return cipher;
    }

    public static byte[] decodeContent(String encodeString, String appId) {
        byte[] result;
        // Null or empty input returns an empty array at once and never reaches the native decoder
        // or the crash reporter.
        if (encodeString == null || encodeString.length() <= 0) {
            result = new byte[0];
        } else {
            int len = encodeString.length();
            // 10 * 1024 * 1024 is 10,485,760 characters; longer input is only reported, and
            // decoding still goes ahead.
            if (len >= 10 * 1024 * 1024) {
                CrashReport.postCatchedException(new Exception("Decode data is too large!!！data size = " + len));
            }

            // A length that is not a multiple of four is logged and reported, but the input is
            // still passed on to the decoder.
            if (len % 4 != 0) {
                Log.e("Signer", encodeString);
                CrashReport.postCatchedException(new Exception("Decode data error!!！"));
            }

            result = YZWG.decodeContentBytes(encodeString, appId);
            /**
             * 上面的代码有时候解码出来的数据是 没有任何内容的，我这里假设这样的数据是错误的
             */
            if (result == null || result.length <= 0) {
                Log.e("Signer", encodeString);
                CrashReport.postCatchedException(new Throwable("signer error. value = null."));
            }
        }

        return result;
    }

    public static byte[] decodeBytes(byte[] data, String appId, int versionCode, int gzipLevel, int aesLevel) {
        byte[] result;
        // Only null returns early here; an empty but non-null array still goes to the native call.
        if (data == null) {
            result = new byte[0];
        } else {
            int len = data.length;
            if (len >= 10 * 1024 * 1024) {
                CrashReport.postCatchedException(new Exception("Decode data is too large!!！data size = " + len));
            }

            result = YZWG.decodeContentBytes(data, appId, versionCode, gzipLevel, aesLevel);
            /**
             * 上面的代码有时候解码出来的数据是 没有任何内容的，我这里假设这样的数据是错误的
             */
            if (result == null || result.length <= 0) {
                CrashReport.postCatchedException(new Throwable("signer error. value = null."));
            }
        }

        return result;
    }

    private static void checkResult(String value, String args) {
        // Whitespace-only output counts as empty, so "  " is reported the same way as null.
        if (value == null || "".equals(value.trim())) {
            Log.e("Signer", args);
            CrashReport.postCatchedException(new Throwable("signer error. value = null "));
        }
    }

}
