/*
 * Wraps an InputDialog for entering a custom skill tag and passes the confirmed text to an
 * optional listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

/**
 * 自定义技能标签的输入框：确定后把输入交给监听
 */
public class SkillInputDialog {

    public interface OnSkillInputListener {
        void onSkillInput(String skillWord);
    }

    private final InputDialog dialog;

    /**
     * The dialog is built once in the constructor, so show and dismiss always act on the same
     * instance; 1 and 10 are the limits passed to InputDialog.
     */
    public SkillInputDialog(Activity activity, final OnSkillInputListener listener) {
        dialog = new InputDialog(activity)
                .setTitle("添加技能标签")
                .setInput("", 1, 10)
                .setPositiveButton("确定", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        if (listener != null) {
                            listener.onSkillInput(input);
                        }
                    }
                });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
