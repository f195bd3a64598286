/*
 * Both launchers open this subclass with fromSource under DATA_INT and DATA_BOOLEAN set to true.
 * They differ in what they put under FROM, and only start also sends the show-job-intent flag, so
 * a page opened by launch finds no value under that key.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;

/**
 * 切换身份/引导流程中创建求职期望，页面同 F3JobIntentCreateActivity，关闭时由打开方据此继续流程
 */
public class F3JobIntentCreateActivity2 extends F3JobIntentCreateActivity {

    public static void start(Activity context, int fromSource, int sourceType, boolean isShowJobIntent) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity2.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        intent.putExtra("FROM", sourceType);
        intent.putExtra("BUNDLE_SHOW_JOB_INTENT", isShowJobIntent);
        ActivityUtils.startActivity(context, intent);
    }

    /** graduate：牛人在校状态，决定默认的求职类型 */
    public static void launch(Activity context, int fromSource, int graduate) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity2.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        // Graduate status goes under the same FROM key that start uses for sourceType, so the page
        // gets one or the other depending on which launcher opened it.
        intent.putExtra("FROM", graduate);
        ActivityUtils.startActivity(context, intent);
    }
}
