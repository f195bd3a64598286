/*
 * Discover tab fragment that supplies its layout and a GetDiscoverHelper built with the fixed
 * arguments 12 and 0. It handles a bottom-tab reselect by scrolling that helper's feed to the top.
 */
package com.mitera.bradelia.get;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.get.export.GetTabReselectListener;
import com.mitera.bradelia.get.helper.GetDiscoverHelper;

public class GetDiscoverFragment extends GetBaseFragment<GetDiscoverHelper> implements GetTabReselectListener{

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_get_discover;
    }

    @Override
    protected GetDiscoverHelper onCreateFeedHelper() {
        return new GetDiscoverHelper(12, 0);
    }

    @Override
    public void onClickBottomTabAgain() {
        getFeedHelper().scrollToTop();
    }

    @Override
    public Fragment getDiscoverFragmentInstance() {
        // Returns itself, so callers holding only the listener interface can reach the fragment.
        return this;
    }
}
