/*
 * Base for the secondary contact screens; it fixes the order of the subclass hooks. onCreate runs
 * checkIntent, then sets the layout from getLayoutId, then initView, then registers a receiver for
 * the contact refresh action. loadData runs on every onResume and on every such broadcast, so the
 * data reloads both on return to the screen and on external changes. The receiver stays registered
 * from onCreate until onDestroy.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;

/**
 * 其它联系人基类
 */
public abstract class BaseOtherContactActivity extends BaseActivity {

    /**
     * Shared by subclasses as the back action of their title bars; it closes the screen through
     * ActivityUtils.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityUtils.finishActivity(BaseOtherContactActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkIntent(getIntent());

        setContentView(getLayoutId());

        // Called after setContentView because subclasses look up their views by id here.
        initView();

        registerRefreshReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    private void registerRefreshReceiver() {
        // Because it is registered in onCreate rather than onResume, refresh broadcasts reload
        // data even while the screen is paused or stopped.
        registerReceiver(refreshReceiver, new IntentFilter(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION));
    }

    private void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    /**
     * 检测Intent合法性
     */
    protected abstract boolean checkIntent(Intent intent);

    /**
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void loadData();
}
