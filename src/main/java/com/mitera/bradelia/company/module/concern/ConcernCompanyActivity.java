/*
 * Hosts two swipeable tabs, followed companies at index 0 and followed positions at index 1, in a
 * ViewPager driven by a styled tab strip, and keeps the title bar in step with the selected page.
 * A dot on the position tab is shown when ConcernStore reports a follow-job count above zero, once
 * after the pager is built and again on each contact-refresh broadcast. The position fragment
 * calls back through PositionListener to hide that dot and zero a stored count after it loads, and
 * to ask whether it should reload. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mitera.bradelia.company.module.concern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.ConcernStore;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class ConcernCompanyActivity extends BaseActivity implements ConcernPositionFragment.PositionListener {

    private PagerSlidingTabStrip2 tabStrip;
    /**
     * Both fragments are created with the activity; setupViewPager adds them in this order, which
     * must match the title cases in updateTitle and the tab titles built in setupViewPager.
     */
    private ConcernCompanyFragment companyFragment = new ConcernCompanyFragment();
    private ConcernPositionFragment positionFragment = new ConcernPositionFragment();
    private ViewPager viewPager;

    private int initialPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CompanyResources.layout.company_activity_concern_company);
        // Only the upper bound is clamped: an extra of 5 becomes 1, while 0 and 1 pass unchanged.
        initialPage = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        if (initialPage > 1) initialPage = 1;
        // Runs before the pager exists because it only needs the title view from the layout, so
        // the title is right on first draw.
        updateTitle(initialPage);

        initViews();
        setupViewPager();
        // Runs after setupViewPager has given the strip its tab views; the dot is addressed by the
        // same string resource used as the position tab's title.
        if (hasFocusedPositions()) {
            tabStrip.showTabPoint(getString(CompanyResources.string.tab_position));
        }

        // Only the contact-refresh action is listened for; the receiver can show the dot but never
        // hides it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        BroadcastUtils.registerReceiver(this, intentFilter, concernReceiver);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {

        tabStrip = (PagerSlidingTabStrip2) findViewById(CompanyResources.id.tabs);
        // The dip values below become pixels through the screen density and are then truncated by
        // the int cast. At density 2.0 they give 1, 28, 32 and 4 px; at density 1.5 the 0.5 dip
        // underline gives 0.75, which truncates to 0.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        tabStrip.setUnderlineColor(ContextCompat.getColor(this, CompanyResources.color.text_c4));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        tabStrip.setSelectedTabTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        tabStrip.setTextColor(ContextCompat.getColor(this, CompanyResources.color.text_c4));
        tabStrip.setSelectedTextColor(ContextCompat.getColor(this, CompanyResources.color.text_c2));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setIndicatorColor(ContextCompat.getColor(this, CompanyResources.color.app_green));
        // Page changes are observed through the strip rather than the pager, and they drive
        // updateTitle.
        tabStrip.setOnPageChangeListener(pageChangeListener);

        viewPager = (ViewPager) findViewById(CompanyResources.id.viewpager);
    }

    private void updateTitle(int position) {
        AppTitleView titleView = (AppTitleView) findViewById(CompanyResources.id.title_view);
        // The title view is reset before each update, so any position other than 0 or 1 leaves it
        // empty.
        titleView.reset();
        switch (position) {
            case 0:
                titleView.setTitle(CompanyResources.string.my_concern_conpany);
                break;
            case 1:
                titleView.setTitle(CompanyResources.string.my_concern_company_position);
                break;
        }

    }

    private BroadcastReceiver concernReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(action)) {
                // The count is read again on every broadcast, so the dot appears only while
                // followed jobs exist.
                if (hasFocusedPositions())
                    tabStrip.showTabPoint(getString(CompanyResources.string.tab_position));
            }
        }
    };

    private boolean hasFocusedPositions() {
        return ConcernStore.getFollowJobCount() > 0;
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The listener is set before the fragment is handed to the adapter, so its callbacks can
        // reach this activity from its first load.
        positionFragment.setListener(this);
        fragments.add(companyFragment);
        fragments.add(positionFragment);

        List<View> tabViews = new ArrayList<>();
        tabViews.add(createTabView(getString(CompanyResources.string.tab_company)));
        tabViews.add(createTabView(getString(CompanyResources.string.tab_position)));
        // Fragments and tab views are looked up by the same index, so the two lists must stay
        // aligned entry for entry.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tabViews);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Set after setViewPager so the strip also starts on the requested page.
        viewPager.setCurrentItem(initialPage);
    }

    private View createTabView(String title) {
        // Inflated with the application context and no parent, so the root's layout params from
        // the XML are not applied.
        View view = LayoutInflater.from(App.getAppContext()).inflate(CompanyResources.layout.view_contacts_tab_point_title2, null);
        MTextView textView = view.findViewById(CompanyResources.id.tv_name);
        textView.setText(title);
        return view;
    }

    /**
     * getCount comes from the fragment list, so tabViews needs at least as many entries as there
     * are fragments.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip2.TabViewProvider {
        List<Fragment> fragments;
        List<View> tabViews;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<View> tabViews) {
            super(fm);
            this.fragments = fragments;
            this.tabViews = tabViews;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getTabView(int position) {
            return tabViews.get(position);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The fragment calls this after every successful load; it hides the dot and writes 0 under the
     * follow-count key.
     */
    @Override
    public void onPositionTabReset() {
        tabStrip.hideTabPoint(getString(CompanyResources.string.tab_position));
        SP.get().putInt(AppConstants.RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY, 0);
    }

    @Override
    public boolean hasConcernedPositions() {
        return hasFocusedPositions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, concernReceiver);
    }
}
