/*
 * Shows a toast urging the user to upload an attachment resume; it is skipped when the activity is
 * null or finishing.
 */
package com.mitera.bradelia.live.util;

import android.app.Activity;

import com.lordera.ui.ToastUtils;

/**
 * 没有附件简历时提示先上传
 */
public class ResumeUploadPrompt {

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        ToastUtils.showText(activity, "上传附件简历后，可以更快被招聘方关注");
    }
}
