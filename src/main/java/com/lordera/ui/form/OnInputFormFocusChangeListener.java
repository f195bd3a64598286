/*
 * Reports whether a form input field gained or lost focus.
 */
package com.lordera.ui.form;

/**
 * 表单输入框焦点变化
 */
public interface OnInputFormFocusChangeListener {
    void onFocusChange(boolean hasFocus);
}
