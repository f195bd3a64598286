/*
 * A floating-title form row for a chosen value, shown in a TextView. The title is raised and
 * shrunk when the value is non-empty and centred when empty, animating between two ConstraintSets.
 * setContent and setSelectionEnable both re-place the title and then revalidate. checkValid
 * combines caller-supplied business errors with a required-value check and paints the error text,
 * title and divider to match. It has no focus handling and never requests focus.
 */
package com.lordera.ui.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.lordera.ui.R;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class ZPUIFormSelectionLayout extends ZPUIFormBaseLayout {

    private Context context;

    private ConstraintLayout clItem; // 根容器

    private ConstraintSet sceneInit = new ConstraintSet(); // 初始布局
    private ConstraintSet sceneChange = new ConstraintSet(); // 变换后的布局

    private TextView tvTitle; // 标题
    private TextView tvText; // 内容
    private TextView tvError; // 错误内容
    private View viewDividerLine; // 分割线

    private String title; // 标题
    private String emptyErrorTip; // 可自定义为空时的错误信息提示
    private boolean isFormOptional; // 是否表单可选项，默认为false，即不可选

    public ZPUIFormSelectionLayout(Context context) {
        this(context, null);
    }

    public ZPUIFormSelectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIFormSelectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        NORMAL_COLOR = ContextCompat.getColor(context, R.color.app_divider);
        ERROR_COLOR = ContextCompat.getColor(context, R.color.app_red);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZPUIFormLayout);

        title = a.getString(R.styleable.ZPUIFormLayout_zpui_form_title);
        emptyErrorTip = a.getString(R.styleable.ZPUIFormLayout_zpui_form_empty_error_tip);
        isFormOptional = a.getBoolean(R.styleable.ZPUIFormLayout_zpui_form_optional, false);

        a.recycle();

        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.twl_ui_zpui_form_selection_layout, this);

        clItem = (ConstraintLayout) findViewById(R.id.cl_item);
        // Both sets start from the inflated constraints. transTo rewrites the title's constraints
        // in whichever set it applies: sceneChange for a raised title, sceneInit for a centred
        // one.
        sceneInit.clone(clItem);
        sceneChange.clone(clItem);

        tvText = (TextView) findViewById(R.id.tv_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvError = (TextView) findViewById(R.id.tv_error);
        viewDividerLine = findViewById(R.id.view_divider_line);

        setTitle(title);
    }

    /**
     * 转换布局内容
     *
     * @param constraintSet 布局位置
     * @param isv           标题是否上移（有内容时）
     */
    private void transTo(ConstraintSet constraintSet, boolean isv) {
        // Started before the constraint edits so applyTo animates the title between positions.
        TransitionManager.beginDelayedTransition(clItem);

        int titleId = tvTitle.getId();
        // The title spans the parent on all four sides with width 0 and a 20 dp height, so the
        // vertical bias alone sets where it sits.
        constraintSet.constrainWidth(titleId, 0);
        constraintSet.constrainHeight(titleId, DensityUtils.dp2px(context, 20.0F));
        constraintSet.connect(titleId, ConstraintSet.TOP, R.id.cl_item, ConstraintSet.TOP);
        constraintSet.connect(titleId, ConstraintSet.BOTTOM, R.id.cl_item, ConstraintSet.BOTTOM);
        constraintSet.connect(titleId, ConstraintSet.LEFT, R.id.cl_item, ConstraintSet.LEFT);
        constraintSet.connect(titleId, ConstraintSet.RIGHT, R.id.cl_item, ConstraintSet.RIGHT);
        if (isv) { // 标题上移
            constraintSet.setVerticalBias(titleId, 0.3f);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else { // 标题居中
            constraintSet.setVerticalBias(titleId, 0.5f);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        constraintSet.applyTo(clItem);
    }

    /**
     * 设置内容，当设置不为空时，会变换布局；当为空时，布局回归到初始状态
     *
     * @param text 内容
     */
    public void setContent(CharSequence text) {
        tvText.setText(text);
        // The layout choice uses the raw text while validation trims, so a value of "  " raises
        // the title yet fails the required check.
        if (!TextUtils.isEmpty(text)) {
            transTo(sceneChange, true);
        } else {
            transTo(sceneInit, false);
        }
        checkValid();
    }

    /**
     * 获取选择的内容
     *
     * @return 内容
     */
    public String getContent() {
        // Returned untrimmed, unlike the input widget, so isEmpty is false for whitespace-only
        // text.
        return tvText.getText().toString();
    }

    /**
     * 更新内容区是否可选取，若为true，可点击选取；若为false，则不可点击
     *
     * @param isv 是否可选取
     */
    public void setSelectionEnable(boolean isv) {
        // Sets only this layout's enabled flag, which refreshContentArea reads. View.setEnabled
        // does not change the child views' own flags.
        setEnabled(isv);
        if (!isEmpty()) {
            transTo(sceneChange, true);
        } else {
            transTo(sceneInit, false);
        }
        checkValid();
    }

    /**
     * 内容是否为空
     *
     * @return true-为空，false-不为空
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getContent());
    }

    /**
     * 清空已选择的内容
     */
    public void clearSelection() {
        // Resets the title to centred and revalidates, so a required field shows its empty error
        // right away.
        setContent("");
    }

    /**
     * 检测选择正确性
     *
     * @return true - 正确，false - 错误
     */
    public boolean checkValid() {
        // The blank string is filtered out, leaving only the required check and clearing previous
        // business errors.
        return checkValid("");
    }

    /**
     * 检测选择正确性
     *
     * @param bizErrors 外部业务错误信息
     * @return true - 正确，false - 错误
     */
    public boolean checkValid(String... bizErrors) {
        List<String> newList = null;

        // Null clears the stored business errors, and blank entries are skipped.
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
     * 检测选择正确性
     *
     * @param bizErrors 外部业务错误信息
     * @return true - 正确，false - 错误
     */
    public boolean checkValid(List<String> bizErrors) {
        // Replaces, never merges, the business errors from the previous call.
        bizErrorList.clear();

        if (bizErrors != null && bizErrors.size() > 0) {
            bizErrorList.addAll(bizErrors);
        }

        String errorMsg = checkContentCorrectInternal();
        boolean correct = true;
        // True exactly when no message was produced.
        if (TextUtils.isEmpty(errorMsg)) {
            refreshContentArea(errorMsg);
        } else {
            correct = false;
            refreshContentArea(errorMsg);
        }
        return correct;
    }

    /**
     * 检测内容正确性，业务错误优先于内部检测的错误
     *
     * @return 错误信息
     */
    private String checkContentCorrectInternal() {
        String errorTip = "";

        // Runs regardless of enabled state. A disabled required field with no value yields the
        // empty message and makes checkValid return false, while refreshContentArea keeps the
        // error hidden.
        CharSequence text = tvText.getText();

        if (!isFormOptional) { // 非可选项
            if (text == null || TextUtils.isEmpty(text.toString().trim())) {
                // A custom emptyErrorTip replaces the built-in message.
                errorTip = TextUtils.isEmpty(emptyErrorTip) ? "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a" : emptyErrorTip;
            }
        }
        // The first non-blank business error is returned ahead of the empty message, so business
        // errors win here, the reverse of the input widget.
        for (String bizError : bizErrorList) {
            if (!TextUtils.isEmpty(bizError)) {
                return bizError;
            }
        }

        return errorTip;
    }

    // 刷新内容区
    private void refreshContentArea(String errorMsg) {
        // 判断是否可交互
        if (isEnabled()) {
            // Valid content uses the divider's normal colour whether or not anything is focused.
            if (TextUtils.isEmpty(errorMsg)) { // 正确内容
                tvError.setVisibility(View.GONE);
                viewDividerLine.setBackgroundColor(NORMAL_COLOR);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
            } else { // 非法内容
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(errorMsg);

                viewDividerLine.setBackgroundColor(ERROR_COLOR);
                // The title takes the shared static error colour, the same value the divider uses.
                tvTitle.setTextColor(ERROR_COLOR);
            }

            tvText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        } else { // 不可交互（禁用）
            // When disabled, any error is hidden, whatever errorMsg holds.
            tvError.setVisibility(View.GONE);
            tvText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c4));
            viewDividerLine.setBackgroundColor(NORMAL_COLOR);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置表单不填错误时提示
     *
     * @param emptyErrorTip 错误信息
     */
    public ZPUIFormSelectionLayout setEmptyErrorTip(String emptyErrorTip) {
        // Used from the next validation on; returns this for chaining.
        this.emptyErrorTip = emptyErrorTip;
        return this;
    }

    /**
     * 设置改表单是否可选项，默认为false
     *
     * @param formOptional 是否可选
     */
    public void setFormOptional(boolean formOptional) {
        // Only stored; applies at the next checkValid.
        this.isFormOptional = formOptional;
    }
}
