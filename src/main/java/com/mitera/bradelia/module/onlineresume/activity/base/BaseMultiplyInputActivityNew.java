package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.zalsara.lbase.widget.T;

/**
 * 多行输入子页面（如项目描述）：标题、副标题、多行输入框、字数统计、保存
 * 输入长度在 [getMinLength, getMaxLength] 内才调用 onSave
 */
public abstract class BaseMultiplyInputActivityNew extends BaseFragment {
    private EditText inputEditText;
    private TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setText(getTitleText());
        root.addView(titleView);
        String subtitle = getSubtitle();
        if (subtitle != null) {
            root.addView(text(inflater, subtitle));
        }
        inputEditText = new EditText(inflater.getContext());
        inputEditText.setGravity(Gravity.TOP);
        inputEditText.setMinLines(6);
        inputEditText.setHint(getHint());
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        root.addView(inputEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        countView = text(inflater, "");
        root.addView(countView);
        TextView saveView = text(inflater, "保存");
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = getInputText().length();
                if (length < getMinLength()) {
                    T.ss("最少输入" + getMinLength() + "个字");
                } else if (length > getMaxLength()) {
                    T.ss("最多输入" + getMaxLength() + "个字");
                } else {
                    onSave();
                }
            }
        });
        root.addView(saveView);
        String initial = getInitialText();
        inputEditText.setText(initial == null ? "" : initial);
        updateCount();
        inputEditText.addTextChangedListener(new TextWatcher() {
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
        });
        return root;
    }

    private TextView text(LayoutInflater inflater, String value) {
        TextView view = new TextView(inflater.getContext());
        view.setText(value);
        return view;
    }

    private void updateCount() {
        countView.setText(getInputText().length() + "/" + getMaxLength());
    }

    public String getInputText() {
        return inputEditText == null ? "" : inputEditText.getText().toString().trim();
    }

    protected abstract String getTitleText();

    public abstract String getSubtitle();

    public abstract String getHint();

    public abstract String getInitialText();

    public abstract int getMaxLength();

    public abstract int getMinLength();

    public abstract void onSave();
}
