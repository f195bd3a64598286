/*
 * Hosts the course list fragment in a container, under the header set up by BaseHomeActivity.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;

/**
 * 小课：课程推荐列表（GetCourseFragment）的页面
 */
public class GetCourseActivity extends BaseHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_course_container, new GetCourseFragment())
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_course;
    }

    @Override
    protected String getTitleText() {
        return "小课";
    }
}
