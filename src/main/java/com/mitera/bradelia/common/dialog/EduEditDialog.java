/*
 * Shows a bottom sheet summarising one education record and hands that record to a listener when
 * the user picks replace or add. show() inflates a fresh layout on each call, fills the school,
 * year-range and degree lines from the bean, wires the three buttons, and only then creates and
 * shows the BottomViewDialog. Every button closes the sheet through dismiss() before any listener
 * call, so the dialog field is already cleared when the listener runs.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;

public class EduEditDialog {

    private Activity activity;
    private EduBean edu;

    /**
     * Null until show() runs and null again after dismiss(), which lets dismiss() be called more
     * than once without touching a closed dialog.
     */
    private BottomViewDialog dialog;
    private MTextView schoolView, rangeView, majorView;
    private EduEditListener listener;

    public EduEditDialog(Activity activity, EduBean edu) {
        this.activity = activity;
        this.edu = edu;
    }

    public void setListener(EduEditListener listener) {
        this.listener = listener;
    }

    public void show() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_replace_edu_content, null);

        schoolView = (MTextView) contentView.findViewById(R.id.tv_school);
        rangeView = (MTextView) contentView.findViewById(R.id.tv_range);
        majorView = (MTextView) contentView.findViewById(R.id.tv_major);
        // Runs before the dialog exists, so it depends only on the three views found just above
        // being assigned.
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
                // Without a listener, the replace and add buttons only close the sheet.
                if (null != listener) {
                    listener.onReplace(edu);
                }
            }
        });

        contentView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onAdd(edu);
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
        // With a null bean, the three views keep whatever text the layout gives them, and the
        // buttons pass null to the listener.
        if (edu != null) {
            schoolView.setText(edu.school);
            rangeView.setText(EducateExpUtil.formatYearRange(edu.startDate, edu.endDate));
            // For example, degreeName "Bachelor" with major "Physics" shows "Bachelor·Physics"; an
            // empty or null major leaves just "Bachelor".
            if (TextUtils.isEmpty(edu.major)) {
                majorView.setText(edu.degreeName);
            } else {
                majorView.setText(edu.degreeName + "·" + edu.major);
            }
        }
    }

    public interface EduEditListener {
        void onReplace(EduBean bean);

        void onAdd(EduBean bean);
    }
}
