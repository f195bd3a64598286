/*
 * A FrameLayout with just the two standard constructors, adding no drawing, measuring or touch
 * behaviour of its own.
 */
package zpui.lib.ui.ratingbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 评分条里的一颗星，tag 为从 1 开始的星序号
 */
public class PartialView extends FrameLayout {

    public PartialView(Context context) {
        super(context);
    }

    public PartialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
