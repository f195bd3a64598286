/*
 * Hosts the message page's tab pages in a ViewPager with a hand-built tab row. onViewCreated finds
 * the views, runs the subclass initViews, listens for page changes and calls refreshPages.
 * refreshPages asks the subclass for fresh tab fragments, sets a new adapter, rebuilds the tab row
 * and selects page 0. onPageSelected updates each tab's look through the adapter, calls the
 * onTabSelected hook and tells the selected page it is displayed, while selectedTab suppresses
 * repeat calls for the same position.
 */
package com.mitera.bradelia.module.main.fragment.contacts.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsFragmentPagerAdapter;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * F3 消息页：顶部工具栏，下面是联系人、互动等Tab页面
 */
public abstract class BaseContactFragment extends BaseFragment {

    protected List<BaseContactTabFragment> tabFragments;
    protected MainToolBar mainToolBar;
    protected MainToolBar fakeToolBar;
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private ContactsFragmentPagerAdapter<BaseContactTabFragment> adapter;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call always runs.
     */
    private int selectedTab = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainToolBar = view.findViewById(R.id.contact_main_tool_bar);
        fakeToolBar = view.findViewById(R.id.contact_fake_tool_bar);
        viewPager = view.findViewById(R.id.vp_contact);
        tabLayout = view.findViewById(R.id.ll_contact_tabs);
        // The subclass initViews runs before the first createTabFragments call.
        initViews(view);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseContactFragment.this.onPageSelected(position);
            }
        });
        refreshPages();
    }

    protected abstract void initViews(View rootView);

    protected abstract List<BaseContactTabFragment> createTabFragments();

    /**
     * 重新生成Tab页面并选中默认Tab
     */
    public void refreshPages() {
        // Does nothing before onViewCreated has found the pager, so early calls are dropped rather
        // than queued.
        if (viewPager == null) return;
        tabFragments = createTabFragments();
        adapter = new ContactsFragmentPagerAdapter<>(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        tabLayout.removeAllViews();
        for (int i = 0; i < LList.getCount(tabFragments); i++) {
            final int index = i;
            // Each page learns its own position through setTabIndex before its tab view is taken.
            tabFragments.get(i).setTabIndex(i);
            View tabView = adapter.getTabView(i);
            if (tabView == null) continue;
            if (tabView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab is passed to the adapter as a double-click, while
                    // tapping another tab switches pages.
                    if (viewPager.getCurrentItem() == index) {
                        adapter.onTabDoubleClick(v, index);
                    } else {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            tabLayout.addView(tabView);
        }
        // Reset so the same-position guard does not skip the direct onPageSelected call below when
        // page 0 was already selected before the rebuild.
        selectedTab = -1;
        // 先显示第一个Tab (聊天)
        viewPager.setCurrentItem(0, false);
        onPageSelected(viewPager.getCurrentItem());
        // Tab页面在ViewPager布局后才加入, 届时再展示当前页
        viewPager.post(this::displayCurrentPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back from hidden notifies the current page again, because no page change fires
        // onPageSelected in that case.
        if (!hidden) {
            displayCurrentPage();
        }
    }

    private void displayCurrentPage() {
        // Pages not yet added are skipped without a retry.
        BaseContactTabFragment fragment = LList.getElement(tabFragments, getCurrentPage());
        if (fragment != null && fragment.isAdded()) {
            fragment.onDisplay();
        }
    }

    /**
     * 回到第一个Tab (聊天)
     */
    public void onPageReset() {
        if (viewPager != null) {
            // Switches without animation; the page change listener still calls onPageSelected when
            // the page actually differs.
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * 互动Tab里默认选中的子页
     */
    public int getDefaultTabIndex() {
        return 0;
    }

    public int getCurrentPage() {
        // Returns 0 before the pager exists.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void onPageSelected(int position) {
        // Repeat notifications for one position are ignored, so selecting page 1 twice updates the
        // tabs only once.
        if (position == selectedTab) return;
        selectedTab = position;
        for (int i = 0; i < LList.getCount(tabFragments); i++) {
            // Every tab receives true or false, so the previous selection is cleared in the same
            // pass.
            adapter.onTabSelected(i, i == position);
        }
        onTabSelected(position);
        BaseContactTabFragment fragment = LList.getElement(tabFragments, position);
        if (fragment != null && fragment.isAdded()) {
            fragment.onDisplay();
        }
    }

    public void onTabSelected(int position) {
    }

    /**
     * 刷新当前Tab
     */
    public void refreshUi() {
        BaseContactTabFragment fragment = LList.getElement(tabFragments, getCurrentPage());
        if (fragment != null && fragment.isAdded()) {
            // Refresh goes through the page's navigation double-click handler, and pages that are
            // not added are skipped.
            fragment.onDoubleClickNavigation();
        }
    }
}
