/*
 * Base for feed pages in which the activity hosts a BaseFeedHelper, handing itself and its root
 * view to the helper through get() and getRoot(). onCreate installs the layout, optionally hides
 * the action bar, then creates, sets up and loads the helper in that order. Activity results, new
 * intents, pause and destroy are forwarded to the helper after that.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.TopicFeedHost;

/**
 * 社区列表页：布局由子类给出，列表交给 createFeedHelper 创建的 BaseFeedHelper，进入页面即请求第一页。
 */
public abstract class GetBaseActivity extends BaseActivity implements TopicFeedHost {

    private BaseFeedHelper feedHelper;
    private View rootView;

    protected abstract BaseFeedHelper createFeedHelper();

    protected abstract int getLayoutResId();

    /**
     * 是否显示系统标题栏；不显示时页面用布局里自己的 Toolbar
     */
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in rootView because getRoot hands this same view to the helper.
        rootView = getLayoutInflater().inflate(getLayoutResId(), null);
        setContentView(rootView);
        if (!isShowTitle() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The helper is created only after the content view exists, and setUp runs before load.
        feedHelper = createFeedHelper();
        feedHelper.setUp(this);
        feedHelper.load();
    }

    public BaseFeedHelper getFeedHelper() {
        return feedHelper;
    }

    @Override
    public BaseActivity get() {
        return this;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feedHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent() returns the new intent while the helper
        // handles it.
        setIntent(intent);
        feedHelper.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        feedHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the activity's own teardown runs.
        feedHelper.onDestroy();
        super.onDestroy();
    }
}
