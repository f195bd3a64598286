/*
 * Title-less feed screen whose helper comes from createHelper, built with a fixed first argument
 * of 1 and the source type taken from the intent.
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetFeedFragment;

public class GetFeedActivity extends GetBaseActivity {

    @Override
    protected BaseFeedHelper createFeedHelper() {
        return createHelper();
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_activity_get_feed;
    }

    protected GetFeedFragment createHelper(){
        // The source type defaults to 0 when the "key_source_type" extra is absent.
        return new GetFeedFragment(1, getIntent().getIntExtra("key_source_type", 0));
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }
}
