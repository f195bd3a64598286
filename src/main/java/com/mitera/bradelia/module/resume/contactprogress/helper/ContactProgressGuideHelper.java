/*
 * Stores the latest guide check result in two static fields, which onGuideChecked overwrites
 * together on each call.
 */
package com.mitera.bradelia.module.resume.contactprogress.helper;

/**
 * 沟通进度引导: 记录简历助手引导的检查结果, 助手引导已显示时本次不再显示沟通进度引导
 */
public class ContactProgressGuideHelper {
    private static boolean checked;
    private static boolean assistantShown;

    public static void onGuideChecked(boolean checked, boolean assistantShown) {
        ContactProgressGuideHelper.checked = checked;
        ContactProgressGuideHelper.assistantShown = assistantShown;
    }
}
