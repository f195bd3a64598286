/*
 * Fills a container with plain TextViews: one quick-top card joined from up to three texts, then,
 * if enabled, one view for each examine item. bind clears the container first, so binding again
 * replaces the cards, and it hides the container when nothing was added.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.views.SingleClickListener;

import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

/**
 * 职位结果页的卡片：置顶推广卡（点击交给 cardClickListener）和审核提示项
 */
public class JobCardsRenderer {
    private final Activity activity;
    private final SingleClickListener cardClickListener;
    /**
     * Fixed at construction; when false, examine items are dropped even when they are passed in.
     */
    private final boolean showExamineItems;

    public JobCardsRenderer(Activity activity, SingleClickListener cardClickListener, boolean showExamineItems) {
        this.activity = activity;
        this.cardClickListener = cardClickListener;
        this.showExamineItems = showExamineItems;
    }

    public void bind(LinearLayout container, ServerJobQuickTopDialogBean quickTopDialog, JobExamineResultBean examineResult) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        // A card is added whenever the dialog bean is non-null, even if all three texts are empty.
        if (quickTopDialog != null) {
            StringBuilder sb = new StringBuilder();
            // Joined in the order main, sub, button: main "A", a null sub and button "B" give
            // "A\nB".
            append(sb, quickTopDialog.quickTopMainText);
            append(sb, quickTopDialog.quickTopSubText);
            append(sb, quickTopDialog.buttonText);
            TextView card = text(sb.toString());
            card.setOnClickListener(cardClickListener);
            container.addView(card);
        }
        if (showExamineItems && examineResult != null && examineResult.items != null) {
            for (String item : examineResult.items) {
                container.addView(text(item));
            }
        }
        // With no cards added, the container is set to GONE.
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private static void append(StringBuilder sb, String text) {
        if (text == null || text.isEmpty()) return;
        if (sb.length() > 0) sb.append('\n');
        sb.append(text);
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        // 12 dp of padding on every side, which is 36 px at density 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(value);
        return view;
    }
}
