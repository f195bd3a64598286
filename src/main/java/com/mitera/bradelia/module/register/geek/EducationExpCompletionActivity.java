package com.mitera.bradelia.module.register.geek;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;

/**
 * 牛人完善信息流程中的“补充教育经历”一步，页面同在线简历的教育经历编辑
 */
public class EducationExpCompletionActivity extends EduExperienceActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, EducationExpCompletionActivity.class));
    }
}
