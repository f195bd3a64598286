/*
 * Shows a block page described by a ServerBlockPage passed in the launch intent, hosting one
 * matching fragment and finishing with a result. onCreate reads the page, the needResult flag and
 * blockId from the intent. initFragment bundles them for the fragment picked by the first
 * page-type check that matches. The fragment kept in currentFragment then receives forwarded
 * activity results, and its stay dialog decides whether Back closes the page. Each exit through
 * finishWithResult returns RESULT_OK with needResult echoed back.
 */
package com.mitera.bradelia.business.block;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.fragment.BlockAmyVipFragment;
import com.mitera.bradelia.business.block.fragment.BlockBaseFragment;
import com.mitera.bradelia.business.block.fragment.BlockPurchaseV4Fragment;
import com.mitera.bradelia.business.block.fragment.BlockUpgradeV4Fragment;
import com.mitera.bradelia.business.block.fragment.BlockViewChatFragment;
import com.mitera.bradelia.business.block.fragment.BlockVip4PrivilegeTestFragment;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;

import net.bradelia.api.bean.ServerBlockPage;

public class BlockActivity extends BaseActivity implements ProgressView {

    /**
     * Set once by initFragment and stays null when the page matches none of the type checks. In
     * that case no fragment is added and Back always finishes.
     */
    private BlockBaseFragment currentFragment;
    /**
     * Read from the "block_page_data" extra; a missing extra ends the activity before any layout
     * is set.
     */
    private ServerBlockPage blockPage;
    /**
     * Echoed back to the caller under the same key it was read from when the activity finishes.
     */
    private boolean needResult;
    /**
     * Defaults to 0 when the launching intent carries no id.
     */
    private long blockId;

    @Override
    protected boolean isSwipeBackEnabled() {
        return super.isSwipeBackEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        blockPage = (ServerBlockPage) intent.getSerializableExtra("block_page_data");
        needResult = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        blockId = intent.getLongExtra(AppConstants.DATA_JOB_ID, 0);
        // Finishing before setContentView means initFragment never runs without page data.
        if (blockPage == null) {
            finishWithResult();
            return;
        }
        setContentView(BusinessResources.LayoutRes.business_activity_block);
        initFragment();
    }

    /**
     * The checks run in a fixed order and only the first match wins, so a page that passes both
     * isBlockAmyVip and isBlockFixV4 shows the VIP fragment. Every branch passes the same bundle
     * (flag, id and the page itself) and switches to a light status bar.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.DATA_BOOLEAN, needResult);
        bundle.putLong(AppConstants.DATA_JOB_ID, blockId);
        if (blockPage.isBlockAmyVip()) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, blockPage);
            currentFragment = BlockAmyVipFragment.newInstance(bundle);
            useLightStatusBar();
        } else if (blockPage.isBlockSelectableV4()) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, blockPage);
            currentFragment = BlockUpgradeV4Fragment.newInstance(bundle);
            useLightStatusBar();
        } else if (blockPage.isBlockFixV4()) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, blockPage);
            currentFragment = BlockPurchaseV4Fragment.newInstance(bundle);
            useLightStatusBar();
        } else if (blockPage.isBlockViewChat()) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, blockPage);
            currentFragment = BlockViewChatFragment.newInstance(bundle);
            useLightStatusBar();
        } else if (blockPage.isVip4NewPrivilege()) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, blockPage);
            currentFragment = BlockVip4PrivilegeTestFragment.newInstance(bundle);
            useLightStatusBar();
        }
        if (blockPage != null) {
            // The page's ba field goes to the tracker whether or not a fragment is shown.
            AnalyticsTracker.track(blockPage.ba);
        }
        if (currentFragment != null) {
            transaction.add(BusinessResources.IdRes.fl_container, currentFragment);
            // Allowing state loss lets the add go through even after state has been saved, at the
            // cost that the transaction can be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the shown fragment regardless of requestCode.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the fragment shows its stay dialog, the key is reported unhandled and super is
            // skipped, so the page stays open. Otherwise Back finishes with the result instead of
            // taking the default back handling.
            if (currentFragment != null && currentFragment.showStayDialog()) {
                return false;
            } else {
                finishWithResult();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses the launching intent as the result data, so the caller gets back its own extras plus
     * needResult under DATA_BOOLEAN.
     */
    private void finishWithResult() {
        Intent data = getIntent();
        data.putExtra(AppConstants.DATA_BOOLEAN, needResult);
        setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(this, 3);
    }
}
