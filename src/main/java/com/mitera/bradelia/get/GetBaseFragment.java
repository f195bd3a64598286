/*
 * Fragment version of the feed page: the fragment hosts the helper, creating it in initViews and
 * asking it to load when LazyLoadFragment calls requestLoading. The helper is created once per
 * fragment instance and set up again with each new root view. Lifecycle callbacks reach the helper
 * only if it exists, since they can arrive before initViews has run.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.TopicFeedHost;

/**
 * 社区列表页的 Fragment：布局由子类给出，列表交给 onCreateFeedHelper 创建的 BaseFeedHelper，
 * 第一次可见时（requestLoading）请求数据。
 */
public abstract class GetBaseFragment<H extends BaseFeedHelper> extends LazyLoadFragment implements TopicFeedHost {

    private H feedHelper;
    private View rootView;

    protected abstract H onCreateFeedHelper();

    public H getFeedHelper() {
        return feedHelper;
    }

    @Override
    protected void initViews(View root) {
        rootView = root;
        // Reused when the view is recreated so its state is kept; only setUp is repeated with the
        // new root.
        if (feedHelper == null) {
            feedHelper = onCreateFeedHelper();
        }
        feedHelper.setUp(this);
    }

    @Override
    protected void requestLoading() {
        super.requestLoading();
        // Relies on initViews having already created the helper.
        feedHelper.load();
    }

    public String getTitle() {
        return "";
    }

    @Override
    public BaseActivity get() {
        // getActivity() is null while the fragment is detached, so this can return null.
        return (BaseActivity) getActivity();
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedHelper != null) {
            feedHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedHelper != null) {
            feedHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (feedHelper != null) {
            feedHelper.onDestroy();
        }
        super.onDestroy();
    }
}
