/*
 * Decides whether the X5 web engine may be used, from a crash count kept in SP under
 * sp_support_x5. One recorded crash whose stack mentions com.tencent.tbs turns it off.
 */
package com.mitera.bradelia.common.helper;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.smtt.sdk.WebView;

public final class X5CrashHelper {

    /**
     * -1 means the count is not yet read from SP; it is loaded lazily on the first check.
     */
    private static int crashCount = -1;

    public static boolean isX5Enabled() {

        if (crashCount == -1) {
            crashCount = SP.get().getInt("sp_support_x5", 0);

            if (crashCount >= 1) {
                TLog.info("X5Helper", "sCrashCount=[%d]", crashCount);
            }
        }

        return crashCount < 1;
    }

    public static void recordX5Crash(String stack) {

        if (stack != null) {
            if (stack.contains("com.tencent.tbs")) {
                // Loads the count first, so the increment starts from the stored value rather than
                // from -1.
                isX5Enabled();

                Context context = App.getAppContext();
                SP.get().putInt("sp_support_x5", ++crashCount);

                TLog.info("X5Helper", "x5CrashInfo=[%s]", WebView.getCrashExtraMessage(context));
            }
        }
    }
}
