/*
 * Hosts two fragment pages, daily and live resume posts, in a ViewPager with two TextView tabs
 * above it. Tab clicks move the pager, and the pager's page-change callback recolours the tabs, so
 * both paths end in selectTab. The tab array order must match the fragment order given to the
 * adapter for each tab to drive its own page.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.adapter.GeekResumePostPagerAdapter;
import com.mitera.bradelia.module.my.activity.fragment.GeekResumeDailyPostFragment;
import com.mitera.bradelia.module.my.activity.fragment.GeekResumeLivePostFragment;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人已投递的简历：日常投递、直播投递两页
 */
public class GeekResumePostActivity extends BaseActivity {

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_resume_post);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("已投递简历");
        titleView.setBackClickListener();

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new GeekResumeDailyPostFragment());
        fragments.add(new GeekResumeLivePostFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new GeekResumePostPagerAdapter(getSupportFragmentManager(), fragments));
        // tabs[0] drives page 0 (daily) and tabs[1] drives page 1 (live), matching the fragments
        // list above.
        tabs = new TextView[]{findViewById(R.id.tv_daily_post), findViewById(R.id.tv_live_post)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener only reacts to page changes, so the starting tab is coloured here by hand.
        selectTab(0);
    }

    /**
     * Colours the tab at position green and every other tab grey; a position outside the array
     * leaves all tabs grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.app_green : R.color.text_c6));
        }
    }
}
