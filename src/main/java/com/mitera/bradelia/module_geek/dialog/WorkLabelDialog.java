/*
 * Bottom-sheet dialog that collects one short work label and hands it to a ConfirmListener. The
 * constructor inflates the layout and attaches two input filters to the text field. A confirm
 * click runs submit, which validates the text, closes the dialog and then calls the listener. Call
 * setListener and show after construction; once dismissed, the instance cannot be shown again.
 */
package com.mitera.bradelia.module_geek.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.utils.TextInputFilter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.form.filter.ChineseInputFilter;

/**
 * 功能:输入工作标签的底部弹框 <br>
 */
public class WorkLabelDialog {
    private Activity activity;
    private BottomViewDialog bottomDialog;
    private ConfirmListener listener;

    private EditText inputEdit;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * If the activity is null or finishing, nothing is built and bottomDialog stays null. show and
     * dismiss then do nothing, but a confirm click can never happen either.
     */
    public WorkLabelDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.geek_dialog_work_label_input, null);
        inputEdit = view.findViewById(R.id.et_input);
        // Both filters run on each edit: ChineseInputFilter is given the argument 6, and
        // TextInputFilter applies after it.
        inputEdit.setFilters(new InputFilter[]{
                new ChineseInputFilter(6),
                new TextInputFilter()});
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
    }


    /**
     * The text is trimmed first, so input of only spaces counts as empty. The empty check runs
     * before the separator check, and either failure shows a toast and keeps the dialog open.
     */
    private void submit() {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showText("请输入内容");
            return;
        }

        // Text containing the sequence "#&#" is rejected, even when it appears inside a longer
        // label.
        if (text.contains("#&#")) {
            ToastUtils.showText("输入的内容不能包含特殊字符");
            return;
        }


        // The dialog closes before the listener runs, so the callback is free to open other UI.
        dismiss();

        if (listener != null) {
            listener.onInput(text);
        }
    }

    public void show() {
        if (bottomDialog != null) {
            bottomDialog.show(true);
        }
    }

    /**
     * Clearing bottomDialog makes later show calls do nothing and makes a second dismiss harmless;
     * a new WorkLabelDialog is needed to ask again.
     */
    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }


    public interface ConfirmListener {
        void onInput(String content);
    }
}
