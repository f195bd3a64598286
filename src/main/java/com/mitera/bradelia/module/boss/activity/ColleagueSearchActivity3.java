/*
 * Launches the inherited ChooseMateActivity for a result, tagging the entry point with an int
 * under the "from" key; the chosen colleague comes back as that screen's result.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.contacts.activity.ChooseMateActivity;

/**
 * 搜索同事（如把视频面试转给同事）：即选择同事页，选中的同事作为结果返回；from 标识入口。
 */
public class ColleagueSearchActivity3 extends ChooseMateActivity {

    public static void start(Context context, int from, int requestCode) {
        Intent intent = new Intent(context, ColleagueSearchActivity3.class);
        intent.putExtra("from", from);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }
}
