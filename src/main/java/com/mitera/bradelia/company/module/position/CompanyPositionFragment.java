/*
 * Shows the job-list page for a company as a tab strip over a pager. For a logged-in user, the
 * pager's only page is a HotHireFragment built from this fragment's arguments. The hot-hire page
 * reports a job count back through a listener, and that count is written once into the first tab's
 * title. Search-icon taps, tab double taps and page selections are all passed up through the
 * parent CompanyPositionAllFragment to its CompanyFragment, each guarded against either parent
 * being absent. initViews fixes the order: arguments are cached and the lists filled before the
 * strip is styled and the pager adapter is created.
 */
package com.mitera.bradelia.company.module.position;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.mitera.bradelia.views.cycle.viewpager.HackyViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompanyPositionFragment extends BaseFragment {

    private Bundle arguments;

    private PagerSlidingTabStrip2 tabStrip;
    private HackyViewPager viewPager;

    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    private HotHireFragment hotHireFragment;

    /**
     * Set only in newInstance and never read back from arguments. An instance recreated by the
     * system therefore holds the default 0, even though the bundle still stores the value under
     * DATA_TAB_INDEX.
     */
    public int tabIndex;

    public static CompanyPositionFragment newInstance(long bossId, String brandId, String brandName, String brandComName, int jobAddType, int tabIndex) {
        CompanyPositionFragment fragment = new CompanyPositionFragment();
        Bundle args = new Bundle();
        args.putLong(AppConstants.DATA_LONG, bossId);
        args.putString("brandId", brandId);
        args.putString(AppConstants.DATA_STRING, brandName);
        args.putString(AppConstants.DATA_STRING2, brandComName);
        args.putInt(AppConstants.DATA_FROM, jobAddType);
        args.putInt(AppConstants.DATA_TAB_INDEX, tabIndex);
        fragment.tabIndex = tabIndex;
        fragment.setArguments(args);
        return fragment;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Returns null unless the parent is CompanyPositionAllFragment, so callers chain null checks
     * before reaching CompanyFragment.
     */
    public CompanyPositionAllFragment getParentAllFragment() {
        return getParentFragment() instanceof CompanyPositionAllFragment ? (CompanyPositionAllFragment) getParentFragment() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CompanyResources.layout.company_fragment_home_page_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        tabStrip = view.findViewById(CompanyResources.id.tabs);
        viewPager = view.findViewById(CompanyResources.id.positionAndTrendContainer);
        arguments = getArguments();
        initTabs();
        initTabStrip();
        initViewPager();

        //搜索公司
        ImageView searchIv = view.findViewById(CompanyResources.id.com_search_iv);
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parent levels must exist. The parent layout is updated first, then the
                // outer pager switches to its search page, and finally a click event carrying the
                // brandId argument is sent.
                if (getParentAllFragment() != null && getParentAllFragment().getCompanyFragment() != null) {
                    getParentAllFragment().getCompanyFragment().updatePositionLayout();
                    getParentAllFragment().showSearchTab();
                    if (getArguments() != null) {
                        AnalyticsTracker.create()
                                .setAction("action-search-brand-click")
                                .put("p", getArguments().getString("brandId"))
                                .send();
                    }
                }
            }
        });
    }

    /**
     * Titles and fragments are cleared and refilled together because getCount reads the titles
     * list while getItem reads fragments, so their sizes must match. When the user is not logged
     * in both lists stay as they were, which means empty on first creation.
     */
    private void initTabs() {
        if (UserManager.isLoggedIn()) {
            titles.clear();
            titles.add("职位");
            fragments.clear();
            fragments.add(getHotHireFragment());
        }
    }

    /**
     * Created once and reused across view recreations. The count listener is attached only at
     * creation, so it stays bound to this fragment instance.
     */
    private HotHireFragment getHotHireFragment() {
        if (hotHireFragment == null) {
            hotHireFragment = HotHireFragment.newInstance(arguments);
            hotHireFragment.setCountListener(this::updateTabTitle);
        }
        return hotHireFragment;
    }

    private void initTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(1);
        tabStrip.setUnderlineColor(Color.parseColor("#ebebeb"));
        // 15dp is converted to pixels and truncated, giving 45 px at a density of 3. Selected and
        // unselected tabs use the same size, so a title does not change size when selected.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm));
        tabStrip.setSelectedTabTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm));
        tabStrip.setTextColor(Color.parseColor("#c3c3c3"));
        tabStrip.setSelectedTextColor(Color.parseColor("#797979"));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
        tabStrip.setIndicatorColor(getResources().getColor(CompanyResources.color.app_green));
        // Padding goes on the right side only. The same pixel amount is passed to the indicator
        // right offset, so both follow one 18dp value (54 px at density 3).
        int padding = Scale.dip2px(App.get(), 18f);
        tabStrip.setTabPadding(0, 0, padding, 0);
        tabStrip.setIndicatorRightOffset(padding);
        tabStrip.setDoubleTabListener(this::onTabDoubleTap);
    }

    private void onTabDoubleTap(View v, int idx) {
        if (getParentAllFragment() != null && getParentAllFragment().getCompanyFragment() != null) {
            getParentAllFragment().getCompanyFragment().updatePositionLayout();
        }
    }

    private void initViewPager() {
        CompanyTabAdapter fragmentPagerAdapter = new CompanyTabAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        //设置页面间距
        viewPager.setPageMargin(Scale.dip2px(App.get(), 4f));
        // The strip is bound to the pager after the adapter is set. The adapter is registered as
        // the page listener through the strip rather than directly on the pager.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(fragmentPagerAdapter);

        // When opened with tab index 1, the parent layout update is delayed by the system medium
        // animation time. The parents are checked again inside the runnable because the fragment
        // may be detached by then.
        if (getTabIndex() == 1) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getParentAllFragment() != null && getParentAllFragment().getCompanyFragment() != null) {
                        getParentAllFragment().getCompanyFragment().updatePositionLayout();
                    }
                }
            }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    /**
     * The parameter holds the count from HotHireFragment, not a tab index. The first tab is
     * rebuilt as HTML with the count as a small grey superscript; for example, 12 yields 职位
     * followed by a raised 12. The tag set afterwards means every later count is ignored for that
     * text view.
     */
    private void updateTabTitle(int idx) {
        LinearLayout container = tabStrip.getTabContainer();
        // Skipped while the strip has no tab views yet.
        if (container.getChildCount() >= 1) {
            TextView title = (TextView) container.getChildAt(0);
            if (title.getTag() == null) {
                title.setText(Html.fromHtml(String.format(Locale.getDefault(), "职位&nbsp;<font color='#aaaaaa'><sup><small>%d</small></sup></font>", idx)));
                title.setTag(this);
            }
        }
    }

    /**
     * Shares the title and fragment lists by reference, so whatever initTabs put in them is what
     * the pager sees.
     */
    private class CompanyTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<String> titles;
        private List<BaseFragment> fragments;

        CompanyTabAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LList.getElement(titles, position);
        }

        @Override
        public Fragment getItem(int idx) {
            return LList.getElement(fragments, idx);
        }

        @Override
        public int getCount() {
            return LList.getCount(titles);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Only selecting page 0 sends the brand-switch event, while the parent layout update
            // runs on every selection.
            if (i == 0) {
                trackBrandSwitch();
            }
            if (getParentAllFragment() != null && getParentAllFragment().getCompanyFragment() != null) {
                getParentAllFragment().getCompanyFragment().updatePositionLayout();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private void trackBrandSwitch() {
        // Null arguments give 0 and "0". p4 receives whatever string is stored under DATA_STRING,
        // and p2 is always "2".
        long comId = arguments == null ? 0 : arguments.getLong(AppConstants.DATA_LONG);
        String brandId = arguments == null ? "0" : arguments.getString(AppConstants.DATA_STRING);

        // 品牌切换打点
        AnalyticsTracker.create()
                .setAction("detail-brand-switch")
                .put("p", String.valueOf(comId))
                .put("p2", "2")
                .put("p4", brandId)
                .send();
    }
}
