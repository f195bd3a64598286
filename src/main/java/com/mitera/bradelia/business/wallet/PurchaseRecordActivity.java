/*
 * Hosts the purchase-record list. The activity only sets up the title bar and places a
 * PurchaseRecordFragment in the shared container layout; the fragment fetches and shows the
 * records itself.
 */
package com.mitera.bradelia.business.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.fragment.PurchaseRecordFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 购买记录页
 */
public class PurchaseRecordActivity extends BaseActivity {

    /**
     * Takes any Context. The Intent carries no extras.
     */
    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, PurchaseRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BusinessResources.LayoutRes.business_activity_fragment_container);
        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        titleView.setTitle("购买记录");
        titleView.setBackClickListener();
        // Runs on every onCreate, including after recreation, so a restored fragment in the
        // container is replaced by a fresh one. commitAllowingStateLoss lets the commit go through
        // even after the state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(BusinessResources.IdRes.fl_container, PurchaseRecordFragment.newInstance())
                .commitAllowingStateLoss();
    }
}
