package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.boss.fragment.AllFragment;
import com.mitera.bradelia.module.my.activity.boss.fragment.ContactingFragment;
import com.mitera.bradelia.module.my.activity.boss.fragment.WaitContactFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three fragment pages in a ViewPager with a custom row of tabs. Each fragment that
 * implements InterestTab supplies its own tab view and draws its selected state, and refreshTabs
 * marks the one at the pager's current item. The order in onCreate matters: initView finds the
 * pager and tab container, initPager attaches the adapter and picks the start page, initTabs
 * builds the tabs, and refreshTabs highlights the start tab. Tab clicks and page swipes both end
 * in refreshTabs.
 */
public class InterestGeekActivity2 extends BaseActivity {


    /**
     * Built once per activity instance. The insertion order fixes the page indices 0 to 2 that
     * getStartPage and the tabs rely on.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(new AllFragment());
            add(new ContactingFragment());
            add(new WaitContactFragment());
        }
    };

    private LinearLayout tabContainer;
    private ViewPager viewPager;


    /**
     * Keeps its own list, and setFragments replaces its contents and notifies the pager.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<Fragment>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setFragments(List<Fragment> fragments) {
            this.fragments.clear();
            // A null or empty input leaves the adapter with no pages.
            if (!LList.isEmpty(fragments)) {
                this.fragments.addAll(fragments);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }
    }


    /**
     * Stores isRefresh in the intent for getStartPage.
     */
    public static void open(Context context, boolean isRefresh) {
        Intent intent = new Intent(context, InterestGeekActivity2.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isRefresh);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticvity_interest_2_geek);
        initView();
        initPager();
        initTabs();
        refreshTabs();
    }


    private void initView() {
        AppTitleView titleView = findViewById(R.id.mTitleView);
        titleView.setTitle("我的收藏");
        titleView.showBackButton();

        tabContainer = findViewById(R.id.mTabContainer);
        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page re-marks the tabs, just as a tap does.
                refreshTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabs() {
        tabContainer.removeAllViews();
        // A weight of 1.0 on shared params makes the tabs split the row width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = LList.getElement(fragments, i);
            // A fragment without InterestTab still has a page but gets no tab.
            if (!(fragment instanceof InterestTab)) {
                continue;
            }
            View tabView = ((InterestTab) fragment).createTabView(this);
            // The loop index is captured for the lambda and used as both the page index and the
            // analytics value.
            final int position = i;
            tabView.setOnClickListener(v -> onTabClick(position, position, v));
            tabContainer.addView(tabView, params);
        }
    }

    private void onTabClick(int tabIndex, int pIndex, View view) {
        viewPager.setCurrentItem(tabIndex);

        // When the page changes, onPageSelected also runs refreshTabs. This direct call keeps the
        // tabs right when the tapped tab is already current.
        refreshTabs();

        AnalyticsTracker.create().setAction("list-interest-switch")
                .put("p", String.valueOf(pIndex))
                .save();

    }


    /**
     * Compares each fragment's list index with the current item, which assumes tab order matches
     * page order.
     */
    private void refreshTabs() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = LList.getElement(fragments, i);
            if (!(fragment instanceof InterestTab)) {
                continue;
            }
            ((InterestTab) fragment).setTabSelected(viewPager.getCurrentItem() == i);
        }
    }

    private void initPager() {
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // With the limit equal to the page count, all three pages are kept alive when switching
        // tabs.
        viewPager.setOffscreenPageLimit(LList.getCount(fragments));
        viewPager.setCurrentItem(getStartPage());
    }

    private int getStartPage() {
        boolean isRefresh = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        // true opens page 0 and false opens page 2, e.g. InterestGeekActivity.open(context, false)
        // lands on the third page.
        return isRefresh ? 0 : 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
