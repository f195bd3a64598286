/*
 * Decides whether shimmer may run. Devices on API level 28 (P) or lower pass, and so do brands
 * other than the one checked. For that brand, the uppercased model must not be in the blocked
 * list.
 */
package zpui.lib.ui.shimmer;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * 闪烁兼容类
 */
public final class ShimmerCompat {

    /**
     * 不启用闪烁效果的机型
     */
    private static List<String> blockedModels = Arrays.asList(
            "PDEM10",
            "PDHM00",
            "PDEM30"
    );

    public static boolean isShimmerSupported() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return true;
        }

        if (!"oppo".equals(Build.BRAND.toLowerCase())) {
            return true;
        }

        return !blockedModels.contains(Build.MODEL.toUpperCase());
    }
}
