/*
 * Thin subclass of SmartRefreshLayout that adds no behavior. The one-argument constructor passes
 * null attributes, as for views created in code.
 */
package zpui.lib.ui.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZPUIRefreshLayout extends SmartRefreshLayout {

    public ZPUIRefreshLayout(Context context) {
        this(context, null);
    }

    public ZPUIRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
