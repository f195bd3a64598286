/*
 * Feed page whose helper is a CourseDetailFragment built from intent extras; its title bar comes
 * from the layout.
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.CourseDetailFragment;

/**
 * 课程详情页（/path_course_detail）：页面交给 CourseDetailFragment，课程 id、页签、来源取自路由参数
 */
public class GetCourseDetailActivity extends GetBaseActivity {

    @Override
    protected BaseFeedHelper createFeedHelper() {
        // The from extra, default 1, is used as both fromType and sourceType; course type defaults
        // to 0 and show-buy to false.
        int from = getIntent().getIntExtra(GetRouter.KEY_FROM, 1);
        return new CourseDetailFragment(from, from, getIntent().getStringExtra("key_course_id"),
                getIntent().getIntExtra("key_course_type", 0), getIntent().getBooleanExtra("key_show_buy", false));
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_activity_course_detail;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }
}
