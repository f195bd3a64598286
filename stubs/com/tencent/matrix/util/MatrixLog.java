package com.tencent.matrix.util;

import android.util.Log;

/**
 * Stand-in for Tencent Matrix's logger: formats and writes to android.util.Log.
 */
public class MatrixLog {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
