/*
 * Hosts a two-page pager for a company screen. Page 0 is a CompanyPositionFragment job list and
 * page 1 is a CompanySearchFragment, and both are built from the arguments this fragment receives.
 * The parent CompanyFragment, when present, drives the pager through switchTab, showSearchTab and
 * refreshSearch. This fragment calls back into that parent on handle clicks and on page changes.
 * initViews must run before any of those public methods, because it assigns viewPager and fills
 * the fragments list that the inner adapter reads by reference.
 */
package com.mitera.bradelia.company.module.position;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.CompanyFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.NoScrollViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class CompanyPositionAllFragment extends BaseFragment {

    private Bundle arguments;

    private NoScrollViewPager viewPager;
    private final List<BaseFragment> fragments = new ArrayList<>();

    private CompanyPositionFragment positionFragment;
    private CompanySearchFragment searchFragment;

    /**
     * Packs the six values under the keys that initFragments reads back. The whole bundle is also
     * forwarded to the search page, so any key added here reaches both child pages.
     */
    public static CompanyPositionAllFragment newInstance(long bossId, String brandId, String brandName, String brandComName, int jobAddType, int tabIndex) {
        CompanyPositionAllFragment fragment = new CompanyPositionAllFragment();
        Bundle args = new Bundle();
        args.putLong(AppConstants.DATA_LONG, bossId);
        args.putString("brandId", brandId);
        args.putString(AppConstants.DATA_STRING, brandName);
        args.putString(AppConstants.DATA_STRING2, brandComName);
        args.putInt(AppConstants.DATA_FROM, jobAddType);
        args.putInt(AppConstants.DATA_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when this fragment is hosted by anything other than CompanyFragment, so every
     * caller checks the result before using it.
     */
    public CompanyFragment getCompanyFragment() {
        return getParentFragment() instanceof CompanyFragment ? (CompanyFragment) getParentFragment() : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CompanyResources.layout.company_fragment_position_all, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        FrameLayout positionHandle = view.findViewById(CompanyResources.id.positionHandle);
        positionHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCompanyFragment() != null) {
                    getCompanyFragment().onPositionHandleClick();
                }
            }
        });

        //viewPager
        viewPager = view.findViewById(CompanyResources.id.positionAndTrendContainer);
        viewPager.setScroll(false);

        // Cached so that trackBrandSwitch can read it later; the field stays null until this
        // point, and that method falls back to zero values when it is null.
        arguments = getArguments();
        initFragments();
        initAdapter();
    }

    /**
     * Fills the list only for a logged-in user with non-null arguments. Otherwise the list is left
     * unchanged, so a first-time view gets an adapter with zero pages.
     */
    private void initFragments() {
        if (UserManager.isLoggedIn()) {
            // Cleared first because the fragment instance outlives its view; a second
            // onViewCreated would otherwise append a second pair and give four pages.
            fragments.clear();
            if (getArguments() != null) {
                // 初始化职位列表页
                positionFragment = CompanyPositionFragment.newInstance(getArguments().getLong(AppConstants.DATA_LONG), getArguments().getString("brandId"),
                        getArguments().getString(AppConstants.DATA_STRING), getArguments().getString(AppConstants.DATA_STRING2),
                        getArguments().getInt(AppConstants.DATA_FROM), getArguments().getInt(AppConstants.DATA_TAB_INDEX));

                //初始化搜索页
                searchFragment = CompanySearchFragment.newInstance(getArguments());

                // The order fixes the page indices: 0 is the position list and 1 is the search
                // page. This matches the literal 1 in showSearchTab and the checks for 0 in
                // switchTab and onPageSelected.
                fragments.add(positionFragment);
                fragments.add(searchFragment);
            }
        }
    }

    /**
     * Jumps without animation. When returning to page 0 it first asks the search page to refresh
     * its hot-hire data, and it skips that step when no search page exists.
     */
    public void switchTab(int idx) {
        if (idx == 0 && searchFragment != null) {
            searchFragment.refreshHotHire();
        }
        viewPager.setCurrentItem(idx, false);
    }

    /**
     * Resets the search state before showing page 1, so the search page opens fresh.
     */
    public void showSearchTab() {
        searchFragment.resetSearch();
        viewPager.setCurrentItem(1, false);
    }

    public void refreshSearch() {
        if (searchFragment != null) {
            searchFragment.hideKeyboard();
        }
    }

    private void initAdapter() {
        // The adapter keeps the same list object, so initFragments must finish before this line.
        CompanyTabAdapter fragmentPagerAdapter = new CompanyTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The adapter also acts as the page listener, so page selection can trigger tracking and
        // parent layout updates.
        viewPager.addOnPageChangeListener(fragmentPagerAdapter);
        //设置页面间距
        viewPager.setPageMargin(Scale.dip2px(App.get(), 4f));
    }

    private class CompanyTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<BaseFragment> fragments;

        CompanyTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
            // state, while the other page stays at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a configuration change the FragmentManager hands back restored fragments
            // instead of calling getItem. The fields are re-pointed here so that switchTab,
            // showSearchTab and refreshSearch act on the instances actually on screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof CompanyPositionFragment) {
                positionFragment = (CompanyPositionFragment) item;
            } else if (item instanceof CompanySearchFragment) {
                searchFragment = (CompanySearchFragment) item;
            }
            return item;
        }

        @Override
        public void onPageSelected(int i) {
            // Only a move to the list page is tracked, but the parent layout update runs on every
            // selection.
            if (i == 0) {
                trackBrandSwitch();
            }
            if (getCompanyFragment() != null) {
                getCompanyFragment().updatePositionLayout();
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private void trackBrandSwitch() {
        // Falls back to 0 and "0" when arguments are null. p2 is always "2", and p4 takes the
        // string stored under DATA_STRING.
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
