/*
 * Hosts the recharge screen. It reads the item and price values passed by the caller, adds the
 * logged-in user's wallet balance, and hands them all to a RechargeFragment placed in the main
 * view container. readIntent must run before showRechargeFragment, because the fragment's argument
 * bundle is built from the fields that readIntent fills.
 */
package com.mitera.bradelia.business.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.recharge.fragment.RechargeFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;

public class RechargeActivity extends BaseActivity {

    /**
     * The same keys are reused as argument keys in the fragment's bundle, so the fragment reads
     * each value under the name the caller used.
     */
    public static final String EXTRA_ITEM_NAME = AppConstants.PACKAGE_NAME + ".RECHARGE_ITEM_NAME";
    public static final String EXTRA_ITEM_PRICE = AppConstants.PACKAGE_NAME + ".ITEM_PRICE";
    public static final String EXTRA_RECHARGE_PRICE = AppConstants.PACKAGE_NAME + ".RECHARGE_PRICE";
    public static final String EXTRA_LOCAL_BEAN_AMOUNT = AppConstants.PACKAGE_NAME + ".LOCAL_BEAN_AMOUNT";

    private String itemName;
    private int itemPrice;
    private int rechargePrice;
    private int localBeanAmount;
    /**
     * Stays 0 when no user is logged in, because readIntent only overwrites it for a non-null
     * user.
     */
    private int walletBalance;

    private void readIntent() {
        Intent intent = this.getIntent();
        this.itemName = intent.getStringExtra(EXTRA_ITEM_NAME);
        // A missing int extra falls back to 0 and a missing name yields null, so a caller that
        // omits extras still opens the screen, with zeroed prices.
        this.rechargePrice = intent.getIntExtra(EXTRA_RECHARGE_PRICE, 0);
        this.itemPrice = intent.getIntExtra(EXTRA_ITEM_PRICE, 0);
        this.localBeanAmount = intent.getIntExtra(EXTRA_LOCAL_BEAN_AMOUNT, 0);
        UserBean mUser = UserManager.getLoginUser();
        if (mUser != null) {
            this.walletBalance = mUser.walletAmount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation, so the fields are refilled from the
        // launching intent even when the fragment is restored rather than added again.
        readIntent();
        setContentView(BusinessResources.LayoutRes.business_activity_recharge);
        if (savedInstanceState == null) {
            showRechargeFragment();
        }
    }

    private void showRechargeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle args = new Bundle();
        // The wallet balance travels under the shared DATA_INT key, not under one of this class's
        // extra keys.
        args.putInt(AppConstants.DATA_INT, this.walletBalance);
        args.putString(EXTRA_ITEM_NAME, itemName);
        args.putInt(EXTRA_RECHARGE_PRICE, this.rechargePrice);
        args.putInt(EXTRA_ITEM_PRICE, this.itemPrice);
        args.putInt(EXTRA_LOCAL_BEAN_AMOUNT, this.localBeanAmount);

        // The fragment is added only on a fresh onCreate; on recreation the restored one is kept.
        ft.add(BusinessResources.IdRes.ll_main_view, RechargeFragment.newInstance(args));
        ft.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishActivity(this, 3);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
