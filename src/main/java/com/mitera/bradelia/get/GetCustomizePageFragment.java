/*
 * Shows one feed tab of a customized page. The TabResp passed through newInstance's arguments
 * configures a lazily created CustomizePageHelper, which the base class receives through
 * onCreateFeedHelper. The host reads the tab title and triggers scroll-to-top through the
 * package-private methods. Pending exposure records are flushed when the fragment is destroyed.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.CustomizePageHelper;
import com.mitera.bradelia.get.net.bean.TabResp;
import com.mitera.bradelia.utils.StringUtils2;

public class GetCustomizePageFragment extends GetBaseFragment{
    private View rootView;

    @Override
    protected BaseFeedHelper onCreateFeedHelper() {
        return ensureFeedHelper();
    }

    private CustomizePageHelper feedHelper;


    public static GetCustomizePageFragment newInstance(TabResp tabResp) {
        Bundle arg = new Bundle();
        arg.putSerializable("key_tab_resp", tabResp);
        GetCustomizePageFragment fragment = new GetCustomizePageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Creates the helper at most once per fragment instance, and it needs the arguments that
     * newInstance sets.
     */
    protected CustomizePageHelper ensureFeedHelper() {
        if (feedHelper == null) {
            feedHelper = new CustomizePageHelper(getTabResp());
        }
        return feedHelper;
    }
    private TabResp getTabResp(){
        return (TabResp) getArguments().getSerializable("key_tab_resp");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is cached and returned on later calls instead of inflating a new
        // one.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_customize_page;
    }

    String getTabTitle() {
        return StringUtils2.emptyIfNull(getTabResp().tabListBean.tabName);
    }

    /**
     * The cast holds because onCreateFeedHelper returns ensureFeedHelper, which is a
     * CustomizePageHelper.
     */
    void refreshFeed() {
        ((CustomizePageHelper) getFeedHelper()).scrollToTop();
    }

    @Override
    public void onDestroy() {
        AnalyticsExposeUtils.flush("get-page-list");
        super.onDestroy();
    }
}
