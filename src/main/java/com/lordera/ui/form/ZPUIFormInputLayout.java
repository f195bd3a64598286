/*
 * A floating-title text field for forms: its title sits centred when the field is empty and
 * unfocused, and moves up and shrinks once it has focus or content, animated by swapping between
 * two ConstraintSets. Focus changes drive startTransition, which restyles the title, hint, clear
 * button and focus line, and then forwards the change to the optional listener. checkValid merges
 * caller-supplied error messages with its own required and minimum-length checks, then repaints
 * the error text, title and line to match. setContent and setInputEnable both restyle and
 * revalidate. The minimum check weighs characters above code point 255 as one unit and the rest as
 * half a unit, while the maximum is handed to a ChineseInputFilter kept first in the filter list.
 */
package com.lordera.ui.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.lordera.ui.R;
import com.lordera.ui.form.filter.ChineseInputFilter;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class ZPUIFormInputLayout extends ZPUIFormBaseLayout {

    private Context context;
    private ConstraintLayout clItem; // 根容器

    /**
     * Both sets start as copies of the inflated constraints. sceneChange is used while focused and
     * sceneInit otherwise, and transitionInternal rewrites the title's constraints in whichever
     * set it applies.
     */
    private ConstraintSet sceneInit = new ConstraintSet(); // 初始布局
    private ConstraintSet sceneChange = new ConstraintSet(); // 变换后的布局

    private TextView tvTitle; // 标题
    private TextInputEditText etInput; // 输入内容
    private TextView tvError; // 错误内容
    private ImageView ivClear; // 清空按钮

    private View viewFocusLine; // 焦点线

    private OnInputFormFocusChangeListener listener;

    private String title; // 标题
    private String hint; // 提示内容
    private int maxInputLength; // 输入最大长度，汉字为1，英文字母、数字及符号为0.5
    private int minInputLength; // 输入最小长度，汉字为1，英文字母、数字及符号为0.5
    private String emptyErrorTip; // 可自定义为空时的错误信息提示
    private boolean isFormOptional; // 是否表单可选项，默认为false，即不可选

    /**
     * Filters are applied to the edit text in list order. Once init has run, index 0 holds the
     * current max-length filter.
     */
    private final List<InputFilter> inputFilters = new ArrayList<>();
    private InputFilter maxLengthFilter; // 当前的最大长度过滤器

    public ZPUIFormInputLayout(Context context) {
        this(context, null);
    }

    public ZPUIFormInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIFormInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZPUIFormLayout);

        title = a.getString(R.styleable.ZPUIFormLayout_zpui_form_title);
        hint = a.getString(R.styleable.ZPUIFormLayout_zpui_form_hint);
        // The fallback is the field's current value, which is still 0 here. A missing attribute
        // leaves the minimum at 0, which never fails, and hands 0 to the max-length filter.
        maxInputLength = a.getInt(R.styleable.ZPUIFormLayout_zpui_max_input_length, maxInputLength);
        minInputLength = a.getInt(R.styleable.ZPUIFormLayout_zpui_min_input_length, minInputLength);
        emptyErrorTip = a.getString(R.styleable.ZPUIFormLayout_zpui_form_empty_error_tip);
        isFormOptional = a.getBoolean(R.styleable.ZPUIFormLayout_zpui_form_optional, false);

        a.recycle();

        // init needs the attribute values read above, since it applies the title and
        // maxInputLength at its end.
        init();
    }

    /**
     * 输入焦点变化监听
     *
     * @param listener 监听
     */
    public void setOnInputFormFocusChangeListener(OnInputFormFocusChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        // Inflates into this layout itself, so the views looked up below are children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.twl_ui_zpui_form_input_layout, this);

        clItem = (ConstraintLayout) findViewById(R.id.cl_item);

        // Cloned right after inflation, before any transition edits them, so both sets begin from
        // the XML layout.
        sceneInit.clone(clItem);
        sceneChange.clone(clItem);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etInput = (TextInputEditText) findViewById(R.id.et_input);
        tvError = (TextView) findViewById(R.id.tv_error);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        viewFocusLine = findViewById(R.id.view_focus_line);

        // Restyling runs before the listener is told, so a listener sees the layout already set up
        // for the new focus state.
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                startTransition(hasFocus);

                if (listener != null) {
                    listener.onFocusChange(hasFocus);
                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed text, so whitespace-only input shows the clear button here,
                // whereas startTransition checks trimmed content and hides it. Unlike
                // startTransition, this also ignores focus and enabled state.
                String content = s != null ? s.toString() : "";

                if (TextUtils.isEmpty(content)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the Editable fires afterTextChanged, which hides the button. No
                // validation runs here, unlike clearInput.
                if (etInput.getText() != null) {
                    etInput.getText().clear();
                }
            }
        });

        setTitle(title);
        // Installs the max-length filter even when the attribute was absent, so inputFilters is
        // never empty after construction.
        setMaxInputLength(maxInputLength);
    }

    /**
     * Copies inputFilters into an array and installs it on the edit text, replacing its previous
     * filters. With an empty list, the edit text's filters are left unchanged.
     */
    private void setInputRegulationInternal() {
        int size = inputFilters.size();
        if (size > 0) {
            InputFilter[] regulations = new InputFilter[inputFilters.size()];
            for (int i = 0; i < size; i++) {
                regulations[i] = inputFilters.get(i);
            }
            etInput.setFilters(regulations);
        }
    }

    // 切换布局
    private void startTransition(boolean hasFocus) {
        // Gaining focus selects the raised scene. Losing focus returns to the initial scene, which
        // transitionInternal then styles based on content.
        if (hasFocus) {
            // 切换布局
            transitionInternal(sceneChange, true);
        } else {
            // 切换布局
            transitionInternal(sceneInit, false);
        }

        // Shows the clear button only when focused, enabled and holding non-blank text. For
        // example, when a field with text loses focus, the button hides even though
        // afterTextChanged had shown it.
        if (hasFocus && etInput.isEnabled() && !TextUtils.isEmpty(getContent())) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * 处理内部控件布局变化
     *
     * @param constraintSet scene
     * @param hasFocus
     */
    private void transitionInternal(ConstraintSet constraintSet, boolean hasFocus) {
        // Must run before the constraint edits so that applyTo at the end animates from the old
        // layout to the new one.
        TransitionManager.beginDelayedTransition(clItem);

        int titleId = tvTitle.getId();
        // Width 0 with both side edges connected stretches the title across the parent, with a 20
        // dp height. With top and bottom also connected, the vertical bias alone sets its
        // position: 0.5 centres it and 0.3 raises it.
        constraintSet.constrainWidth(titleId, 0);
        constraintSet.constrainHeight(titleId, DensityUtils.dp2px(context, 20.0F));
        constraintSet.connect(titleId, ConstraintSet.TOP, R.id.cl_item, ConstraintSet.TOP);
        constraintSet.connect(titleId, ConstraintSet.BOTTOM, R.id.cl_item, ConstraintSet.BOTTOM);
        constraintSet.connect(titleId, ConstraintSet.LEFT, R.id.cl_item, ConstraintSet.LEFT);
        constraintSet.connect(titleId, ConstraintSet.RIGHT, R.id.cl_item, ConstraintSet.RIGHT);
        // When enabled, the title is raised and set to 12 dp green while focused. When unfocused,
        // it is raised only if there is content, otherwise centred at 16 dp. The disabled branch
        // uses the same content rule but leaves the focus line colour to refreshContentArea.
        if (etInput.isEnabled()) {
            if (hasFocus) { // 获得焦点
                constraintSet.setVerticalBias(titleId, 0.3f);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                viewFocusLine.setBackgroundColor(FOCUS_COLOR);
                // The hint shows only while the field is focused with blank content. Every other
                // enabled case clears it.
                if (TextUtils.isEmpty(getContent())) {
                    etInput.setHint(hint);
                } else {
                    etInput.setHint("");
                }
            } else { // 失去焦点
                if (TextUtils.isEmpty(getContent())) {
                    constraintSet.setVerticalBias(titleId, 0.5f);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    constraintSet.setVerticalBias(titleId, 0.3f);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }

                etInput.setHint("");

                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
                viewFocusLine.setBackgroundColor(NORMAL_COLOR);
            }

            etInput.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        } else { // 禁用
            if (TextUtils.isEmpty(getContent())) {
                constraintSet.setVerticalBias(titleId, 0.5f);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                etInput.setHint("");
            } else {
                constraintSet.setVerticalBias(titleId, 0.3f);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
            etInput.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }

        // The scene objects keep these edits across calls. Each call rewrites the title
        // constraints in full rather than relying on earlier state.
        constraintSet.applyTo(clItem);
    }

    /**
     * 设置输入内容
     */
    public void setContent(CharSequence text) {
        // setText fires the text watchers, including afterTextChanged, which toggles the clear
        // button.
        etInput.setText(text);

        Editable editable = etInput.getText();
        if (editable != null) {
            etInput.setSelection(editable.length());
        }

        // Restyles for the current focus first, then validates against the new text.
        startTransition(etInput.isFocused());
        checkValid();
    }

    /**
     * 清空输入内容
     */
    public void clearInput() {
        // Goes through setContent, so clearing a required, enabled field immediately shows the
        // empty error and moves focus to the input.
        setContent("");
    }

    /**
     * 是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        // Blank counts as empty here, because getContent trims: "   " is empty.
        return TextUtils.isEmpty(getContent());
    }

    /**
     * 设置输入框是否可用
     *
     * @param enable
     */
    public void setInputEnable(boolean enable) {
        // Disabling skips all checks: checkInputCorrectInternal returns no error, and
        // refreshContentArea paints the neutral state.
        etInput.setEnabled(enable);

        startTransition(etInput.isFocused());

        checkValid();
    }

    /**
     * 获取输入的内容
     *
     * @return 输入内容
     */
    public String getContent() {
        // Returns the trimmed text, so leading and trailing spaces are invisible to every check
        // that goes through here.
        if (etInput.getText() != null) {
            return etInput.getText().toString().trim();
        }
        return "";
    }

    /**
     * <h1>检测输入内容正确性</h1></br>
     * <li>检测内容是否为空、内容长度是否合法</li></br>
     * <li>本组件内部检测的错误会直接提示信息，可定义相应空的提示</li></br>
     *
     * @return true - 合法</br>
     * @return false - 非法</br>
     */
    public boolean checkValid() {
        // The varargs overload drops the empty string. This call therefore runs only the built-in
        // checks and clears any earlier business errors.
        return checkValid("");
    }

    /**
     * 检测输入内容正确性
     *
     * @param bizErrors 颜色与内部检测合法性一直，若业务存在多个非法情况，可以传入多个错误信息，
     *                  最终会以第一个错误信息展示
     * @return true - 合法，false - 非法
     */
    public boolean checkValid(String... bizErrors) {
        List<String> newList = null;

        // A null array passes null on, which still clears the stored business errors. Blank
        // entries are skipped so they cannot mask a real message.
        if (bizErrors != null) {
            newList = new ArrayList<>();

            for (String bizError : bizErrors) {
                if (!TextUtils.isEmpty(bizError)) {
                    newList.add(bizError);
                }
            }
        }

        return checkValid(newList);
    }

    /**
     * 检测输入内容正确性
     *
     * @param bizErrors 颜色与内部检测合法性一直，若业务存在多个非法情况，可以传入多个错误信息，
     *                  最终会以第一个错误信息展示
     * @return true - 合法，false - 非法
     */
    public boolean checkValid(List<String> bizErrors) {
        // Each call replaces the stored business errors, so a message stays on screen only as long
        // as callers keep passing it.
        bizErrorList.clear();

        if (bizErrors != null && bizErrors.size() > 0) {
            bizErrorList.addAll(bizErrors);
        }

        // Both branches repaint with the message. The result is true exactly when the message is
        // empty.
        String errorMsg = checkInputCorrectInternal();
        boolean correct = true;
        if (TextUtils.isEmpty(errorMsg)) {
            refreshContentArea(errorMsg);
        } else {
            correct = false;
            refreshContentArea(errorMsg);
        }
        return correct;
    }

    /**
     * 检测输入内容正确性，内部检测的错误优先于业务错误
     *
     * @return 错误内容，空为内容合法，不为空为内容非法
     */
    private String checkInputCorrectInternal() {
        String errorTip = "";

        // A disabled input is always valid and gets no error, whatever its content or business
        // errors.
        boolean isEnabled = etInput.isEnabled();
        if (isEnabled) {
            Editable editable = etInput.getText();

            // Takes the first non-blank business error. The required checks below overwrite it, so
            // empty or too-short content wins over it.
            for (String bizError : bizErrorList) {
                if (!TextUtils.isEmpty(bizError)) {
                    errorTip = bizError;
                    break;
                }
            }

            // Optional fields get only business errors. They are never checked for emptiness or
            // minimum length.
            if (!isFormOptional) { // 非可选项
                if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
                    // A custom emptyErrorTip takes priority; otherwise the built-in message is
                    // used.
                    errorTip = TextUtils.isEmpty(emptyErrorTip) ? "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a" : emptyErrorTip;
                } else if (isInputLessThanMinLength(editable.toString().trim())) {
                    // The message embeds minInputLength as given; for example, a minimum of 4 puts
                    // 4 into the text.
                    errorTip = "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e" + minInputLength + "\u5b57";
                }
            }
        }

        return errorTip;
    }

    // 刷新内容区
    private void refreshContentArea(String errorMsg) {
        // 判断编辑框是否可交互
        if (etInput.isEnabled()) {
            // When valid, the error is hidden, and the line and title are coloured by whether the
            // input is focused.
            if (TextUtils.isEmpty(errorMsg)) { // 正确内容
                tvError.setVisibility(View.GONE);
                viewFocusLine.setBackgroundColor(etInput.isFocused() ? FOCUS_COLOR : NORMAL_COLOR);
                tvTitle.setTextColor(ContextCompat.getColor(context, etInput.isFocused() ? R.color.app_green_dark : R.color.text_c4));
            } else { // 非法内容
                // Runs before the error styling. If it moves focus, the focus listener restyles
                // the title and line for focus, and the lines below then repaint them in error
                // colours. Every failed enabled validation therefore pulls focus into this input.
                etInput.requestFocus();

                tvError.setVisibility(View.VISIBLE);
                tvError.setText(errorMsg);

                viewFocusLine.setBackgroundColor(ERROR_COLOR);

                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_red));
            }
        } else { // 不可交互（编辑框禁用）
            // When disabled, the error text is hidden and neutral colours are used, whatever
            // errorMsg holds.
            tvError.setVisibility(View.GONE);

            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c4));

            viewFocusLine.setBackgroundColor(NORMAL_COLOR);
        }
    }

    /**
     * 是否小于最小长度
     *
     * @param content 内容
     * @return true-小于， false - 大于等于
     */
    private boolean isInputLessThanMinLength(String content) {
        // The caller has already trimmed the content. Blank input becomes "" and counts 0, which
        // is below any positive minimum.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            content = content.trim();
        }

        int inputLength = getChineseCount(content);
        // inputLength / 2 is integer division, so the floor acts on an already truncated value.
        // With a minimum of 2, one character above code point 255 plus one ASCII letter counts 3,
        // and 3 / 2 = 1 < 2 makes it too short; four ASCII letters count 4 and pass.
        return Math.floor(inputLength / 2) < minInputLength;
    }

    // 获取输入内容的长度，码位大于255的字符计2，其余字符计1
    private static int getChineseCount(CharSequence s) {
        int textLength = 0;

        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < s.length(); i++) {
                // Tests every char index. For a character outside the BMP, the high surrogate
                // yields the full code point and the low surrogate its own value, both above 255,
                // so such a character counts 4 in total.
                if (Character.codePointAt(s, i) > 255) {
                    textLength++;
                }
            }
            // Every char adds 1 through s.length(), and each char above code point 255 adds 1
            // more. For example, "ab" plus one such character gives 3 + 1 = 4.
            textLength = s.length() + textLength;
        }

        return textLength;
    }

    /**
     * 添加输入内容改变监听
     *
     * @param watcher 监听
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers added here run in addition to the internal one that toggles the clear button.
        etInput.addTextChangedListener(watcher);
    }

    /**
     * 移除输入内容改变监听
     *
     * @param watcher 监听
     */
    public void removeTextChangedListener(TextWatcher watcher) {
        etInput.removeTextChangedListener(watcher);
    }

    /**
     * 获取输入框
     *
     * @return 输入框
     */
    public TextInputEditText getEtInput() {
        // Returns the live edit text. Filters set directly on it are replaced the next time
        // setMaxInputLength or setInputFilters reinstalls inputFilters.
        return etInput;
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置表单不填错误时提示
     *
     * @param emptyErrorTip 错误信息
     */
    public ZPUIFormInputLayout setEmptyErrorTip(String emptyErrorTip) {
        // Takes effect at the next validation; returns this so calls can be chained.
        this.emptyErrorTip = emptyErrorTip;
        return this;
    }

    /**
     * 设置最大输入长度，汉字为1，英文字母、数字及符号为0.5
     *
     * @param maxInputLength 长度
     */
    public void setMaxInputLength(int maxInputLength) {
        this.maxInputLength = maxInputLength;

        // Each call replaces the earlier length filter, keeping it ahead of the other filters.
        // Because setFilters passes the whole list, every filter in it applies.
        inputFilters.remove(maxLengthFilter);
        // On the first call, from init, maxLengthFilter is still null, so the remove above finds
        // nothing to drop.
        maxLengthFilter = new ChineseInputFilter(this.maxInputLength);
        inputFilters.add(0, maxLengthFilter);
        setInputRegulationInternal();
    }

    /**
     * 设置最小输入长度为多少，汉字为1，英文字母、数字及符号为0.5
     *
     * @param minInputLength 长度
     */
    public void setMinInputLength(int minInputLength) {
        // Only stored; the display updates on the next checkValid.
        this.minInputLength = minInputLength;
    }

    /**
     * 设置输入内容的过滤器
     *
     * @param inputFilters 输入内容的规则
     */
    public void setInputFilters(List<InputFilter> inputFilters) {
        // Appends to the filters already held, so repeated calls accumulate and keep duplicates,
        // and the max-length filter stays first. A null list throws NullPointerException from
        // addAll.
        this.inputFilters.addAll(inputFilters);

        setInputRegulationInternal();
    }

    /**
     * 设置改表单是否可选项，默认为false
     *
     * @param formOptional 是否可选
     */
    public void setFormOptional(boolean formOptional) {
        // Only stored; no revalidation runs until checkValid is called.
        this.isFormOptional = formOptional;
    }

    /**
     * 清空焦点，清空错误信息
     */
    public void clearFocusAndClearError() {
        // Focus is cleared first, so the errors below are cleared once the input is unfocused.
        etInput.clearFocus();
        // If focus ends up back on the input after clearFocus, the error display is left as it is.
        if (!etInput.isFocused()) {
            bizErrorList.clear();
            // A null message is treated as valid, so this repaints the no-error state for the
            // current enabled and focus state.
            refreshContentArea(null);
        }
    }

}
