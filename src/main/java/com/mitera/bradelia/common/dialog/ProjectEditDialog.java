/*
 * Shows a bottom sheet describing one project record, with a collapsible description, and passes
 * the record to a listener when the user chooses replace or add. show() inflates a new layout each
 * time, binds the header views and the CollapseTextView2, fills them, wires the buttons and then
 * shows the BottomViewDialog. expandedIds lives as long as this object, so a description the user
 * expanded is shown in full the next time show() is called on the same instance.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.util.WheelLevelUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import java.util.ArrayList;
import java.util.List;

public class ProjectEditDialog {

    private Activity activity;
    private ProjectBean project;

    private BottomViewDialog dialog;
    private MTextView companyView, rangeView, positionView;
    private CollapseTextView2 contentView;
    private ProjectEditListener listener;

    /**
     * Holds the projectId of each project whose description the user has expanded; only expanding
     * adds to it, and collapsing never removes an id.
     */
    private List<Long> expandedIds = new ArrayList<>();

    public ProjectEditDialog(Activity activity, ProjectBean project) {
        this.activity = activity;
        this.project = project;
    }

    public void setListener(ProjectEditListener listener) {
        this.listener = listener;
    }

    public void show() {

        // This local root view shadows the contentView field; the field is assigned from it below
        // and holds the description view, while the buttons are looked up on the root.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_replace_project_content, null);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        companyView = (MTextView) contentView.findViewById(R.id.tv_company);
        rangeView = (MTextView) contentView.findViewById(R.id.tv_range);
        positionView = (MTextView) contentView.findViewById(R.id.tv_position);
        this.contentView = (CollapseTextView2) contentView.findViewById(R.id.tv_content);

        this.contentView.setCollapseColor(R.color.text_c1);
        this.contentView.setCollapseTextBold();

        fillContent();

        contentView.findViewById(R.id.btn_replace_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onReplace(project);
                }
            }
        });

        contentView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAdd(project);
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
        if (project != null) {
            companyView.setText(project.projectName);

            // Any start value for which LText.getInt gives zero or less hides the range line;
            // endData is formatted without a check of its own.
            if (LText.getInt(project.startData) > 0) {
                String startDate = WheelLevelUtil.formatLevel(project.startData);
                String endDate = WheelLevelUtil.formatLevel(project.endData);
                rangeView.setText(startDate + "-" + endDate);
                rangeView.setVisibility(View.VISIBLE);
            } else {
                rangeView.setVisibility(View.GONE);
            }

            positionView.setText(project.projectRole);
            // Visibility depends on the description alone, and the collapse setup below still runs
            // when the description is empty.
            contentView.setVisibility(LText.empty(project.projectDescription) ? View.GONE : View.VISIBLE);
            // An already expanded project gets its full text through setWrapContentText, and no
            // expand listener is attached.
            if (expandedIds.contains(project.projectId)) {
                contentView.setWrapContentText(project.projectDescription);
            } else {
                contentView.setExpandText("展开");
                // The width given to the view is the display width minus 78 dp, computed from the
                // application context rather than the activity.
                contentView.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 78));
                contentView.setMaxLines(3);
                contentView.setCloseText(project.projectDescription);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setOnTextExpandListener(new CollapseTextView2.OnTextExpandListener() {
                    @Override
                    public void onTextExpand(boolean isExpand) {
                        if (isExpand) {
                            // The same id can be added more than once if expansion repeats;
                            // contains() above gives the same answer either way.
                            expandedIds.add(project.projectId);
                        }
                    }
                });
            }
        }
    }

    public interface ProjectEditListener {
        void onReplace(ProjectBean bean);

        void onAdd(ProjectBean bean);
    }
}
