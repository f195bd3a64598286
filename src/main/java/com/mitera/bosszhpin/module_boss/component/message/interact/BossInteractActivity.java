/*
 * Hosts the interact page as a standalone screen. It builds an empty frame as content, then places
 * a fresh BossInteractFragment in it. That fragment's sub-pages are made with finishOnAction true,
 * and its first sub-tab comes from the DATA_INT extra.
 */
package com.mitera.bosszhpin.module_boss.component.message.interact;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;

/**
 * 单独打开的互动页（路由 /boss_interact_activity）；DATA_INT 为先显示的子Tab
 */
public class BossInteractActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "boss_interact_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        // A fragment restored under the same tag is removed first, so only the fresh one stays on
        // screen.
        BossInteractFragment old = (BossInteractFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        BossInteractFragment fragment = new BossInteractFragment();
        fragment.setFragmentList(BossInteractFragment.createSubFragments(true));
        // A missing extra gives 0, which is the first sub-tab.
        fragment.setIndex(getIntent().getIntExtra(AppConstants.DATA_INT, 0));
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }
}
