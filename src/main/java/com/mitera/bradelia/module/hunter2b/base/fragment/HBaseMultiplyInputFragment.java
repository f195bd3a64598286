/*
 * Base for a page with one multi-line text field. setupViews fills the title, content, tip and
 * hint from the subclass, caps input at getMaxLength, keeps a live character counter and sets the
 * initial text. Clicking save or next checks the trimmed length against getMinLength and
 * getMaxLength, shows a progress dialog and calls onSubmit. getActionType picks the save control:
 * 0 uses a title-bar action, and any other value uses the next button.
 */
package com.mitera.bradelia.module.hunter2b.base.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

/**
 * 多行文字输入页的基类：字数在 getMinLength 与 getMaxLength 之间才提交（onSubmit）
 */
public abstract class HBaseMultiplyInputFragment<V extends ViewModel> extends HunterBaseFragment<V> implements View.OnClickListener {

    protected AppTitleView titleView;
    protected MTextView titleText;
    protected MTextView contentText;
    protected MTextView tipText;
    protected MTextView countText;
    protected MEditText inputEdit;
    protected MTextView nextText;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter2b_fragment_multiply_input;
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.title_view);
        titleText = view.findViewById(R.id.tv_view_title);
        contentText = view.findViewById(R.id.tv_view_content);
        tipText = view.findViewById(R.id.tv_tip);
        countText = view.findViewById(R.id.tv_input_count);
        inputEdit = view.findViewById(R.id.et_input);
        nextText = view.findViewById(R.id.tv_next);
        titleView.setBackClickListener();
    }

    @Override
    protected void setupViews() {
        titleText.setText(getTitleText());
        contentText.setText(getContentText());
        tipText.setText(getTipText());
        inputEdit.setHint(getInputHint());
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        // The watcher and the length filter are set before the initial text, so the counter
        // already reads "5/100" for an initial "hello" with a maximum of 100.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while onClick checks the trimmed text, so
                // "  abc  " shows 7 here but counts as 3 on save.
                countText.setText(s.length() + "/" + getMaxLength());
            }
        });
        inputEdit.setText(getInitialInput());
        if (getActionType() == 0) {
            initTitleAction();
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setOnClickListener(this);
        }
    }

    protected void initTitleAction() {
        titleView.setActionButton("保存", this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these three ids trigger a save; any other click routed here is ignored.
        if (id == R.id.iv_action_2 || id == R.id.tv_btn_action || id == R.id.tv_next) {
            // Example with a minimum of 5: "  abc  " trims to length 3, and 3 < 5, so T.ss gets
            // "至少输入5个字" and onSubmit is not called.
            int length = getInputText().length();
            if (length < getMinLength()) {
                T.ss("至少输入" + getMinLength() + "个字");
                return;
            }
            if (length > getMaxLength()) {
                T.ss("最多输入" + getMaxLength() + "个字");
                return;
            }
            // The dialog is shown before onSubmit, so the submit code starts with it on screen.
            showProgressDialog("正在保存");
            onSubmit();
        }
    }

    public String getInputText() {
        return inputEdit.getText() == null ? "" : inputEdit.getText().toString().trim();
    }

    protected abstract void onSubmit();

    public abstract int getMaxLength();

    public abstract int getMinLength();

    public abstract String getInitialInput();

    public abstract String getInputHint();

    public abstract String getTipText();

    public abstract String getContentText();

    public abstract String getTitleText();

    public abstract int getActionType();
}
