/*
 * Subclass of ChooseMateActivity that adds only a launcher starting it for a result, through the
 * animated start helper.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 从最近同事列表进入的同事搜索，选中的同事以结果返回
 */
public class ChooseMateActivity2 extends ChooseMateActivity {

    public static void startSearchForResult(Activity activity, int requestCode) {
        // The caller's requestCode is passed through unchanged, so its onActivityResult must check
        // for the same code.
        ActivityUtils.startActivityForResultWithAnim(activity, new Intent(activity, ChooseMateActivity2.class), requestCode, 2);
    }
}
