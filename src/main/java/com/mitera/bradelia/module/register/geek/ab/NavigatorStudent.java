/*
 * Student variant: after the expectation step it goes straight to education, skipping work
 * experience; every other step follows ContextNavigator.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

import com.mitera.bradelia.module.register.geek.EducationExpCompletionActivity;

/**
 * 学生：不要求工作经历，求职期望后直接补教育经历
 */
public class NavigatorStudent extends ContextNavigator {
    public NavigatorStudent(Context context) { super(context); }

    @Override
    public void onExpectNext() { EducationExpCompletionActivity.start(getContext()); }
}
