/*
 * Base fragment for a single-line text editor page. onCreateView builds a padded column of title
 * bar, input, count and save view. onViewCreated fills in the default text and starts watching
 * edits to keep the count current. Save checks the trimmed length and then runs the hook chain
 * onSubmit, submit, onSave, which by default ends by closing the page. Each default hook delegates
 * to the next, so a subclass can override at whichever level it needs.
 */
package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

/**
 * 单行输入子页面：标题、输入框、字数统计、保存；长度在 [getMinLength, getMaxLength] 内才提交
 * 子类可覆写 getTitle / getTitleText、getDefaultText / getInitialText、onSubmit / onSave 任一组
 */
public abstract class BaseSingleInputFragment extends BaseFragment implements TextWatcher {
    protected AppTitleView titleBar;
    protected LinearLayout inputContainer;
    protected EditText inputEditText;
    private TextView countView;
    private TextView saveView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputContainer = new LinearLayout(inflater.getContext());
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        inputContainer.setPadding(pad, pad, pad, pad);
        titleBar = new AppTitleView(inflater.getContext());
        titleBar.setTitle(getTitle());
        titleBar.setBackClickListener();
        // The title bar sits inside the same padded container as the input, so it is inset along
        // with the input.
        inputContainer.addView(titleBar, getChildLayoutParams());
        inputEditText = new EditText(inflater.getContext());
        inputEditText.setSingleLine(true);
        inputEditText.setHint(getHint());
        // Typing is capped at getMaxLength; the same max is used for the count and the submit
        // check.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        inputContainer.addView(inputEditText, getChildLayoutParams());
        countView = new TextView(inflater.getContext());
        inputContainer.addView(countView, getChildLayoutParams());
        saveView = new TextView(inflater.getContext());
        saveView.setText("保存");
        saveView.setPadding(0, pad, 0, pad);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIfValid();
            }
        });
        inputContainer.addView(saveView, getChildLayoutParams());
        return inputContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolves through getDefaultText, then getContent, then getInitialText, so overriding any
        // one of them sets the starting text. A null result is shown as empty.
        String text = getDefaultText();
        inputEditText.setText(text == null ? "" : text);
        // Puts the cursor after the prefilled text.
        inputEditText.setSelection(inputEditText.getText().length());
        updateCount();
        // The watcher is added after the initial setText, so the count for that text comes from
        // the explicit updateCount call.
        inputEditText.addTextChangedListener(this);
    }

    private void submitIfValid() {
        // The length is measured after trimming. Example with min 2 and max 50: "  a " has length
        // 1 and shows the min toast. An empty box submits at once when isRequired is false, and
        // otherwise falls into the min check.
        int length = getInputText().length();
        // 非必填时可以清空
        if (length == 0 && !isRequired()) {
            onSubmit();
            return;
        }
        if (length < getMinLength()) {
            T.ss(getMinLengthToast());
            return;
        }
        // Kept as a second bound on the trimmed text, next to the filter that limits typing.
        if (length > getMaxLength()) {
            T.ss("最多输入" + getMaxLength() + "个字");
            return;
        }
        onSubmit();
    }

    private void updateCount() {
        // Shows trimmed length over max, e.g. "12/50", so leading and trailing spaces are not
        // counted.
        countView.setText(getInputText().length() + "/" + getMaxLength());
    }

    protected LinearLayout.LayoutParams getChildLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 不可编辑时隐藏保存 */
    protected void setSaveVisibility(int visibility) {
        // Does nothing before the view is created, because saveView is still null then.
        if (saveView != null) {
            saveView.setVisibility(visibility);
        }
    }

    public String getInputText() {
        return inputEditText == null ? "" : inputEditText.getText().toString().trim();
    }

    protected void closePage() {
        ActivityUtils.finishActivity(activity);
    }

    public String getTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return "";
    }

    public String getDefaultText() {
        return getContent();
    }

    public String getContent() {
        return getInitialText();
    }

    public String getMinLengthToast() {
        return "最少输入" + getMinLength() + "个字";
    }

    public String getInitialText() {
        return "";
    }

    public String getHint() {
        return "";
    }

    /** 必填时空内容也按最短长度检查 */
    public boolean isRequired() {
        return true;
    }

    public int getMinLength() {
        return 0;
    }

    public int getMaxLength() {
        return 50;
    }

    /**
     * By default this goes to submit, then onSave, then closePage. Overriding onSave without
     * calling super keeps the page open.
     */
    public void onSubmit() {
        submit();
    }

    public void submit() {
        onSave();
    }

    public void onSave() {
        closePage();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCount();
    }
}
