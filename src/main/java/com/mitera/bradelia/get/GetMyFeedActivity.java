/*
 * Configures the inherited feed screen: a GetMyFeedHelper built from the intent's key_source_type
 * (0 when the extra is absent) plus a fixed 0, its own layout, and no title bar.
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetMyFeedHelper;

/**
 * 我的 Get（路由 /path_my_get）：收藏的内容，可按话题筛选
 */
public class GetMyFeedActivity extends GetBaseActivity {

    @Override
    protected BaseFeedHelper createFeedHelper() {
        return new GetMyFeedHelper(getIntent().getIntExtra("key_source_type", 0), 0);
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_activity_my_feed;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }
}
