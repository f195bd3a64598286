/*
 * Shows a bottom-sheet dialog that asks a yes/no question, offers checkable labels and a note
 * capped at maxLength characters, and on commit swaps to a submitted panel and sends an analytics
 * event. Callers must call setLabels and setVjdId before show(), because show() builds the label
 * boxes and sends the opening event with vjdId at once. show() inflates the views, wires every
 * listener and then calls renderLabels. The commit button's enabled state is recomputed both by
 * the radio listener and by onLabelChecked, which share selectedCount: no is always enough, while
 * yes needs at least one checked label. A state-change listener on the dialog swaps the editable
 * note for a read-only copy of its text.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ResumeFeedbackDialog {
    private BottomViewDialog dialog;

    private Context context;
    private RadioGroup feedbackGroup;
    private RadioButton noOption;
    private RadioButton yesOption;
    private FlexboxLayout labelContainer;
    private MTextView tipsText;
    private View feedbackView;
    private View submitView;
    private ZPUIRoundButton commitButton;
    private TextView titleText;
    /**
     * Texts shown as one checkbox each by renderLabels; when null the label area stays empty.
     */
    private ArrayList<String> labels;
    private View editView;
    private EditText markInput;
    private TextView commentText;
    private final InputLimiter limiter;
    /**
     * Character cap for the note, read by CharLimitFilter on every edit and passed once to
     * InputLimiter in the constructor.
     */
    private int maxLength = 200;
    /**
     * Number of label boxes currently checked, moved up or down by onLabelChecked; with yes
     * chosen, commit is enabled only while this is above zero.
     */
    private int selectedCount = 0;
    /**
     * Sent as "p" in both the opening and the result events; stays empty unless setVjdId is called
     * first.
     */
    private String vjdId = "";

    public ResumeFeedbackDialog(Context context) {
        this.context = context;
        limiter = new InputLimiter(context, maxLength);
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }


    public void show() {
        // Every view field is assigned only here, so the listeners and helpers below work only
        // after show() has run.
        View root = LayoutInflater.from(context).inflate(R.layout.view_custom_nlp_resume_feedback, null);
        feedbackView = root.findViewById(R.id.feedback_view);
        submitView = root.findViewById(R.id.feedback_submit);
        commitButton = root.findViewById(R.id.tv_commit);
        labelContainer = root.findViewById(R.id.container_fl);
        tipsText = root.findViewById(R.id.rate_comment_tv);
        titleText = root.findViewById(R.id.tv_dialog_title);
        feedbackGroup = root.findViewById(R.id.feed_back_rg);
        noOption = root.findViewById(R.id.feed_back_rb0);
        yesOption = root.findViewById(R.id.feed_back_rb1);
        editView = root.findViewById(R.id.feed_back_edit_view);
        markInput = root.findViewById(R.id.ed_mark);
        commentText = root.findViewById(R.id.ed_text);


        // Taps on the root that no child view consumes close the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, root);
        dialog.setAnimation(R.style.BottomToTopAnim);

        // Runs on every radio change. Choosing no enables commit and hides the labels and the note
        // area. Choosing yes with zero labels checked leaves commit disabled until a label is
        // checked.
        feedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tipsText.setVisibility(View.VISIBLE);
                if (noOption.isChecked()) {
                    commitButton.setEnabled(true);
                } else if (yesOption.isChecked() && selectedCount > 0) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
                if (checkedId == R.id.feed_back_rb1) {
                    tipsText.setText(context.getString(R.string.nlp_resume_feedback_tips_yes));
                    labelContainer.setVisibility(View.VISIBLE);
                    editView.setVisibility(View.VISIBLE);
                } else {
                    // The keyboard is hidden before the note area is set to GONE, so it is not
                    // left open over a field that can no longer be seen.
                    ActivityUtils.hideSoftInput(context, markInput);
                    tipsText.setText(context.getString(R.string.nlp_resume_feedback_tips_no));
                    labelContainer.setVisibility(View.GONE);
                    editView.setVisibility(View.GONE);
                }
            }
        });


        // This array replaces any filters set on markInput, so only this cap applies to typed or
        // pasted text.
        CharLimitFilter limitFilter = new CharLimitFilter();
        markInput.setFilters(new CharLimitFilter[]{limitFilter});


        root.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.mClose_suc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        // When isShow is true, the editable field is visible and the labels are hidden. When
        // false, the read-only copy is visible and the labels show again, unless no is checked. A
        // non-empty note is copied into the read-only view each time, so it shows the latest
        // input. An empty note leaves the old copy in place.
        dialog.setOnStateChangeListener(new BottomViewDialog.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isShow) {
                if (noOption.isChecked()) {
                    labelContainer.setVisibility(View.GONE);
                } else {
                    labelContainer.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
                markInput.setVisibility(isShow ? View.VISIBLE : View.GONE);
                commentText.setVisibility(isShow ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(markInput.getText().toString())) {
                    commentText.setText(markInput.getText());
                }
            }
        });

        // Tapping the read-only copy swaps back to the editable field, focuses it and opens the
        // keyboard.
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("---------> onCLick");
                markInput.requestFocus();
                markInput.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.GONE);
                ActivityUtils.showSoftInput(context, markInput);
            }
        });

        // Commit starts disabled until a radio choice, plus a label for yes, enables it.
        commitButton.setEnabled(false);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submitted panel replaces the form and is closed by mClose_suc. p2 is 1 for
                // yes and 0 otherwise, p3 is the note or "", and p4 is the comma-joined checked
                // labels.
                ActivityUtils.hideSoftInput(context, markInput);
                feedbackView.setVisibility(View.GONE);
                submitView.setVisibility(View.VISIBLE);

                AnalyticsTracker.create().setAction("sync-vjd-comment-result")
                        .put("p", vjdId).putInt("p2", yesOption.isChecked() ? 1 : 0)
                        .put("p3", TextUtils.isEmpty(markInput.getText().toString()) ? "" : markInput.getText().toString() + "")
                        .put("p4", getSelectedLabels()).send();
            }
        });
        renderLabels();
        dialog.show(true);

        // The opening event is sent every time show() runs, after the dialog is displayed.
        AnalyticsTracker.create().setAction("sync-vjd-comment").put("p", vjdId).send();

    }

    public void setVjdId(String vjdId) {
        this.vjdId = vjdId;
    }


    /**
     * Clears the container and inflates one checkbox per label, each reporting to onLabelChecked,
     * so calling it again rebuilds the boxes rather than appending to them.
     */
    private void renderLabels() {
        if (feedbackGroup.getCheckedRadioButtonId() == -1) {
            commitButton.setEnabled(false);
        }
        ActivityUtils.hideSoftInput(context, markInput);
        labelContainer.removeAllViews();
        if (labels == null || labels == null) {
            return;
        }
        for (String label : labels) {
            CheckBox view = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_label_customer_nlp, labelContainer, false);
            view.setOnCheckedChangeListener((boundButton, isChecked) -> onLabelChecked(boundButton, isChecked));
            view.setText(label);
            labelContainer.addView(view);
        }
    }

    /**
     * Adjusts selectedCount, then applies the same rule as the radio listener, with an extra rule
     * that commit stays disabled while no radio is checked. Example: with yes chosen, checking two
     * labels gives 2, unchecking one gives 1 and commit stays enabled, and unchecking the last
     * gives 0 and disables it.
     */
    private void onLabelChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedCount += 1;
        } else {
            selectedCount -= 1;
        }
        if (feedbackGroup.getCheckedRadioButtonId() == -1) {
            commitButton.setEnabled(false);
        } else if (noOption.isChecked()) {
            commitButton.setEnabled(true);
        } else if (yesOption.isChecked() && selectedCount > 0) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    /**
     * Walks the container's checkboxes and appends each checked text followed by a comma. Checked
     * "A" and "B" give "A,B,". It returns "" when commit is disabled or nothing is checked.
     */
    private String getSelectedLabels() {
        StringBuilder builder = new StringBuilder();
        if (commitButton.isEnabled()) {
            int count = labelContainer.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = labelContainer.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    if (checkBox.isChecked()) {
                        builder.append(checkBox.getText().toString());
                        builder.append(",");
                    }
                }
            }
            return builder.toString();
        }
        return "";
    }


    /**
     * The null check covers calls made before show() has created the dialog.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    class CharLimitFilter implements InputFilter {

        /**
         * The length after an edit is the dest length, minus the replaced span, plus the inserted
         * span. Replacing 5 of 200 characters with 5 new ones gives 200, which fits, so null is
         * returned.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text that fits is accepted by returning null. Otherwise the text is cut to the space
            // left: 190 chars present and 15 pasted gives 10 kept. When no space is left,
            // or the cut throws, nothing is inserted.
            if (dest.length() - (dend - dstart) + (end - start) > maxLength) {
                if (maxLength - (dest.length() - (dend - dstart)) > 0) {
                    try {
                        return source.subSequence(start, start + maxLength - (dest.length() - (dend - dstart)));
                    } catch (Exception e) {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return null;
            }
        }
    }

}
