/*
 * Shows a dialog for editing an interview remark: a wrapping list of selectable labels plus a
 * free-text note, both prefilled from the bean given to the constructor. showDialog inflates the
 * layout, then wires a confirm button and a text watcher that share one InputLimiter and count
 * view, and finally shows the dialog. On confirm, the selected labels are joined with commas and
 * passed with the note to the listener, unless the note is over the limit. The dialog is then
 * dismissed.
 */
package com.mitera.bradelia.interviews.remark;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.adapter.InterviewRemarksAdapter;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

public class RemarkEditDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private MTextView countView;
    private InputLimiter wordLimiter;
    private RemarkEditListener listener;
    private InterviewRemarksAdapter adapter;
    private ServerInterviewRemarksInfoBean bean;

    /**
     * Only stores its arguments; nothing is inflated until showDialog runs.
     */
    public RemarkEditDialog(Activity context, ServerInterviewRemarksInfoBean bean, RemarkEditListener listener) {
        activity = context;
        this.bean = bean;
        this.listener = listener;
    }

    public void show() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        // With no activity, or one that is finishing, nothing is inflated and the fields keep
        // their previous values.
        if (activity == null || activity.isFinishing()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_interview_remark_edit_dialog, null);

        RecyclerView rv = view.findViewById(R.id.rv_list);
        MEditText editText = view.findViewById(R.id.et_input);
        countView = view.findViewById(R.id.input_count_tv);

        // A new limiter is created on each showDialog call, and both the confirm handler and the
        // watcher below use this instance.
        wordLimiter = new InputLimiter(LBase.getContext(), 0, 50);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = editText.getTextContent();
                String labels_str = adapter != null ? StringUtils2.join(",", adapter.getSelectedWords()) : null;
                labels_str = StringUtils2.emptyIfNull(labels_str);
                if (listener != null) {
                    // The limit is checked only when a listener exists; when the note is too long,
                    // returning here skips both the callback and the dismiss, so the dialog stays
                    // open for editing.
                    if (wordLimiter.isOverLimit(note)) {
                        T.ss("\u8bf7\u8f93\u516550\u5b57\u4ee5\u5185");
                        return;
                    }

                    listener.onInterviewRemarkEdit(labels_str, note);
                }
                dismissDialog();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // The text is trimmed before counting, so leading and trailing spaces are not
                // passed to updateCount.
                String note = s.toString().trim();
                wordLimiter.updateCount(countView, note);
            }
        });

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(LBase.getContext());
        // 1 is FlexWrap.WRAP and 0 is FlexDirection.ROW, so labels run left to right and wrap onto
        // new lines.
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        rv.setLayoutManager(layoutManager);
        // The adapter is assigned before the dialog is shown, so the confirm handler normally sees
        // a non-null adapter.
        adapter = new InterviewRemarksAdapter(activity, bean.defaultLabels, bean.labels);
        rv.setAdapter(adapter);

        String note = bean.note;
        if (!TextUtils.isEmpty(note)) {
            editText.setText(note);
            // Moves the cursor to the end of the prefilled text; for the note "abc" the selection
            // is 3.
            editText.setSelection(note.length());
            wordLimiter.updateCount(countView, note);
        }

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // show() passes true here; callers of showDialog choose whether the dialog is cancelable.
        dialog.show(cancelable);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated calls do nothing.
            dialog = null;
        }
    }

    public interface RemarkEditListener {
        void onInterviewRemarkEdit(String selectLables, String editText);
    }
}
