/*
 * Adds nothing to LinearLayout: each constructor passes its arguments straight to the matching
 * parent constructor, with no shadow helper attached.
 */
package zpui.lib.ui.shadow.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * ZPUI 系列的 LinearLayout
 */
public class ZPUILinearLayout extends LinearLayout {

    public ZPUILinearLayout(Context context) {
        super(context);
    }

    public ZPUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
