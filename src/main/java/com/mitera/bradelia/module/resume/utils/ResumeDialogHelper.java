/*
 * Counts in SP how many times a resume dialog has been shown.
 */
package com.mitera.bradelia.module.resume.utils;

import com.zalsara.lbase.util.SP;

/**
 * 简历相关弹窗的展示记录
 */
public class ResumeDialogHelper {
    private static final String KEY_SHOW_COUNT = "resume_garbage_dialog_show_count";

    /** 弹窗展示时调用，累计展示次数 */
    public static void onDialogCreated() {
        // A missing key reads as 0, so the first call stores 1.
        SP.get().putInt(KEY_SHOW_COUNT, SP.get().getInt(KEY_SHOW_COUNT, 0) + 1);
    }
}
