/*
 * A clickable span that, when tapped inside a TextView, sets its highlight color to transparent so
 * the tap leaves no colored background.
 */
package zpui.lib.ui.selection.span;

import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 清空TextView 高亮文本Span
 */
public class ClearHighlightSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        if (widget instanceof TextView) {
            ((TextView) (widget)).setHighlightColor(Color.TRANSPARENT);
        }
    }
}
