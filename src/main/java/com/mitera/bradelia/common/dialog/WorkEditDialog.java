/*
 * Shows a bottom sheet with one work-experience record, including a collapsible responsibility
 * text and a row of tags, and returns the record to a listener on replace or add. show() inflates
 * a new layout, binds the header views, the CollapseTextView2 and the tag layout, fills them,
 * wires the three buttons and then opens the BottomViewDialog. expandedIds persists across show()
 * calls on the same instance, so a record the user expanded reopens fully shown.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import java.util.ArrayList;
import java.util.List;

public class WorkEditDialog {

    private Activity activity;
    private WorkBean work;

    private BottomViewDialog dialog;
    private MTextView companyView, rangeView, positionView;
    private CollapseTextView2 contentView;
    private WorkEditListener listener;
    /**
     * Shows the workEmphasis text split into separate tags.
     */
    private PositionCardTagLayout tagLayout;

    /**
     * Keyed by updateId; only expansion adds entries, and collapsing removes none.
     */
    private List<Long> expandedIds = new ArrayList<>();


    public WorkEditDialog(Activity activity, WorkBean work) {
        this.activity = activity;
        this.work = work;
    }

    public void setListener(WorkEditListener listener) {
        this.listener = listener;
    }

    public void show() {

        // This local root view shadows the contentView field, which is assigned the description
        // view just below; the button lookups use the root.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_replace_work_content, null);

        companyView = (MTextView) contentView.findViewById(R.id.tv_company);
        rangeView = (MTextView) contentView.findViewById(R.id.tv_range);
        positionView = (MTextView) contentView.findViewById(R.id.tv_position);
        this.contentView = (CollapseTextView2) contentView.findViewById(R.id.tv_content);
        this.contentView.setCollapseColor(R.color.text_c1);
        this.contentView.setCollapseTextBold();
        // findViewById infers the PositionCardTagLayout type here, so a different view type under
        // ll_tags fails with a ClassCastException at this assignment.
        tagLayout = contentView.findViewById(R.id.ll_tags);
        fillContent();

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_replace_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onReplace(work);
                }
            }
        });

        contentView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onAdd(work);
                }
            }
        });

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(false);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void fillContent() {
        if (work != null) {
            companyView.setText(work.company);
            // A startDate of zero or less hides the range line; endDate is formatted without a
            // check of its own.
            if (work.startDate > 0) {
                String startDate = LevelDataUtil.formatDate(work.startDate);
                String endDate = LevelDataUtil.formatDate(work.endDate);
                rangeView.setText(startDate + "-" + endDate);
                rangeView.setVisibility(View.VISIBLE);
            } else {
                rangeView.setVisibility(View.GONE);
            }

            positionView.setText(work.positionClassName);
            // Description visibility depends only on responsibility, while the collapse setup
            // below runs either way.
            contentView.setVisibility(LText.empty(work.responsibility) ? View.GONE : View.VISIBLE);
            // An expanded record gets its full text and no expand listener.
            if (expandedIds.contains(work.updateId)) {
                contentView.setWrapContentText(work.responsibility);
            } else {
                contentView.setExpandText("展开");
                // The width passed to the view is the display width minus 78 dp, taken from the
                // application context.
                contentView.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 78));
                contentView.setMaxLines(3);
                contentView.setCloseText(work.responsibility);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setOnTextExpandListener(this::onExpandChanged);
            }
            // The tags are reset on every fill from whatever the split returns, using the
            // bg_gray_empty_corner_radius3 background and the text_c6 colour.
            List<String> tags = StringUtils2.splitToList(work.workEmphasis);
            tagLayout.setTags(tags, R.drawable.bg_gray_empty_corner_radius3, ContextCompat.getColor(App.getAppContext(), R.color.text_c6));
        }
    }

    /**
     * Called by the collapse view's expand listener; a repeated expansion can add the same
     * updateId twice, which contains() treats the same way.
     */
    private void onExpandChanged(boolean isExpand) {
        if (isExpand) {
            expandedIds.add(work.updateId);
        }
    }

    public interface WorkEditListener {
        void onReplace(WorkBean work);

        void onAdd(WorkBean work);
    }
}
