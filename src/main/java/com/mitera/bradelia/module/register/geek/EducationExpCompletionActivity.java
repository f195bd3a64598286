/*
 * Reuses the education experience editor as a registration step by hooking finish so that it
 * advances the completion navigator.
 */
package com.mitera.bradelia.module.register.geek;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.register.completion.CompletionNavigator;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;

/**
 * 牛人完善信息流程中的“补充教育经历”一步，页面同在线简历的教育经历编辑；保存后关闭时由导航打开下一步
 */
public class EducationExpCompletionActivity extends EduExperienceActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, EducationExpCompletionActivity.class));
    }

    @Override
    public void finish() {
        // isFinishing keeps onEduExpNext from firing again if finish is called a second time. The
        // step advances only while registering and once education is complete, and super.finish
        // runs in every case.
        if (!isFinishing() && NavigatorController.isRegistering() && CompletionNavigator.isEducationComplete()) {
            NavigatorController.getNavigator(this).onEduExpNext();
        }
        super.finish();
    }
}
