/*
 * Static entry points for the shared three-level position picker page. Each one builds an Intent
 * with a different subset of extras. The full launch passes the preselected list, the register
 * flag, the city and the mode. launchWithSelection passes the list and a part-time flag.
 * createIntent and start force single-choice mode. Every launcher except createIntent starts the
 * page for a result through ActivityUtils, using the caller's request code.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;

/**
 * 单个求职期望的职类选择：与多期望选择页同一页面，结果字段相同
 * （SELECTED_SECOND/THIRD/MULTI_POSITION_ITEM）
 */
public class ThreeLevelPositionPickActivity extends ThreeLevelPositionPickForMultiExpectActivity {
    /**
     * These are public extra keys for callers and the parent page; nothing in this class writes
     * them into an Intent.
     */
    public static final String EXTRA_SMART_REPORTED = "com.mitera.bradelia.SMART_REPORTED";
    public static final String EXTRA_RECOMMEND_JOB_DESC = "com.mitera.bradelia.RECOMMEND_JOB_DESC";
    /**
     * The key is private, so within this class only launchWithSelection sets the part-time flag.
     */
    private static final String KEY_PART_TIME = "com.mitera.bradelia.IS_PART_TIME";

    /** 是否从推荐职类中选择，读取方读后重置 */
    public static boolean isFromSuggest;

    /**
     * multiMode is inverted into the single-choice extra, so multiMode=false opens single choice.
     * The city code travels as a string, so 12 becomes "12".
     */
    public static void launch(Context context, boolean multiMode, boolean isRegister, int cityCode,
                              ArrayList<LevelBean> selectedList, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", selectedList);
        intent.putExtra("com.mitera.bradelia.IS_REGISTER", isRegister);
        intent.putExtra("com.mitera.bradelia.KEY_USER_CITY", String.valueOf(cityCode));
        intent.putExtra("com.mitera.bradelia.IN_SINGLE_CHOICE_MODE", !multiMode);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Leaves the register, city and single-choice extras unset, so the page gets whatever it reads
     * for absent extras.
     */
    public static void launchWithSelection(Context context, boolean isPartTime, ArrayList<LevelBean> selectedList, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", selectedList);
        intent.putExtra(KEY_PART_TIME, isPartTime);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /** 单选页的 Intent，由调用方按自己的请求码打开 */
    public static Intent createIntent(Context context) {
        // Only the single-choice flag is set. Unlike start, the caller launches the Intent and
        // picks the request code.
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        intent.putExtra("com.mitera.bradelia.IN_SINGLE_CHOICE_MODE", true);
        return intent;
    }

    /** 单选 */
    public static void start(Context context, boolean isRegister, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickActivity.class);
        intent.putExtra("com.mitera.bradelia.IS_REGISTER", isRegister);
        intent.putExtra("com.mitera.bradelia.IN_SINGLE_CHOICE_MODE", true);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

}
