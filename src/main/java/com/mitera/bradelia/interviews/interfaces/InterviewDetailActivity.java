/*
 * Displays interview details from InterviewParams passed as a Serializable intent extra. If the
 * extra is missing, it shows an error and finishes. Geek users get GeekInterviewInfoFragment, and
 * all others get BossInterviewInfoFragment with a tinted immersive status bar. Permission results
 * are forwarded to whichever fragment was created. A flow-step change to step 1 refreshes the boss
 * fragment.
 */
package com.mitera.bradelia.interviews.interfaces;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interviews.fragment.BossInterviewInfoFragment;
import com.mitera.bradelia.interviews.fragment.GeekInterviewInfoFragment;
import com.mitera.bradelia.interviews.views.InterViewingFlowView;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.zalsara.lbase.widget.T;

/**
 * 面试详情
 */
public class InterviewDetailActivity extends BaseActivity implements InterViewingFlowView.FlowStepListener {
    /**
     * The intent extra key, prefixed with the package name.
     */
    public static final String EXTRA_PARAMS = AppConstants.PACKAGE_NAME + ".INTERVIEW_PARAMS";

    /**
     * At most one of these two fragments is set by initFragment; both stay null when the params
     * are missing.
     */
    private GeekInterviewInfoFragment geekFragment;
    private BossInterviewInfoFragment bossFragment;

    private InterviewParams params;


    /**
     * Packs the params under EXTRA_PARAMS, where initFragment reads them back with
     * getSerializableExtra.
     */
    public static void start(Context activity, InterviewParams params) {
        Intent intent = new Intent(activity, InterviewDetailActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_detail);
        initFragment();
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }

    private void initFragment() {
        // A missing or non-matching extra yields null, which ends the activity before any fragment
        // is added.
        params = (InterviewParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }
        FragmentTransaction mTransaction = getSupportFragmentManager()
                .beginTransaction();
        // geek users see the geek view, everyone else the boss view
        if (UserManager.isGeek()) {
            geekFragment = GeekInterviewInfoFragment.newInstance();
            geekFragment.setInterviewParams(params);
            mTransaction.add(R.id.fl_container, geekFragment);
        } else {
            bossFragment = BossInterviewInfoFragment.newInstance();
            bossFragment.setInterviewParams(params);
            mTransaction.add(R.id.fl_container, bossFragment);
            // Only the boss branch configures and colors the status bar; the geek view keeps the
            // default from isStatusBarImmersive.
            initStatusBar();
            setStatusBarColor(Color.parseColor("#ff12ada9"));
        }
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the cost that this transaction may not be restored.
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed on to whichever role fragment exists, because the fragments handle
        // their own permission requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (geekFragment != null) {
            geekFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (bossFragment != null) {
            bossFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStepChanged(int currentStep) {
        // Only step 1 triggers work, and only for the boss view; the geek view ignores step
        // changes.
        if (currentStep == 1 && bossFragment != null) {
            bossFragment.refreshInterviewInfo();
        }
    }
}
