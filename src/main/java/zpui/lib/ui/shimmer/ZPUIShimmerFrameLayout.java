/*
 * A ShimmerFrameLayout that switches its shimmer off on devices ShimmerCompat rejects. The check
 * runs once, when the class loads, and the result is shared by every instance.
 */
package zpui.lib.ui.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ZPUIShimmerFrameLayout extends ShimmerFrameLayout {

    private static boolean shimmerSupported = ShimmerCompat.isShimmerSupported();

    public ZPUIShimmerFrameLayout(Context context) {
        super(context);
    }

    public ZPUIShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPUIShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        // On unsupported devices the caller's Shimmer is replaced with null before it reaches the
        // base layout.
        return super.setShimmer(!shimmerSupported ? null : shimmer);
    }
}
