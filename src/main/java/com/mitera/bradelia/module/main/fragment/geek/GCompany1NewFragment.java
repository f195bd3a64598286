/*
 * Builds the old-style company tab as a ViewPager. Its first page is the company list, and a job
 * strategy page is added second when the showStrategy argument is true. Two toolbars share one
 * search action and are both bound to the pager, and the fake toolbar fades in as the app bar
 * collapses. The whole app bar is hidden while the role flag is set. refreshCompanyList lets the
 * container pass bottom-tab taps on to the list page.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.state.RoleFlagStore;
import com.mitera.bradelia.module.main.adapter.GeekCompanyViewPagerAdapter;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.search.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者: 企业tab
 */
public class GCompany1NewFragment extends BaseFragment {

    public static final String TAG = GCompany1NewFragment.class.getSimpleName();
    //老版本的企业列表页
    private GCompanyListOldFragment listFragment;

    private ViewPager viewPager;

    private MainToolBar toolbar;
    private MainToolBar toolbarFake;

    public static GCompany1NewFragment newInstance(Bundle args) {
        GCompany1NewFragment fragment = new GCompany1NewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to the list page's autoScroll. It does nothing before initViewPager has run.
     */
    public void refreshCompanyList() {
        if (listFragment != null) {
            listFragment.autoScroll();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _rootView = inflater.inflate(R.layout.fragment_company1_new, container, false);
        initViews(_rootView);
        return _rootView;
    }

    private void initViews(View rootView) {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
        // The role flag is read once, when the view is built. While it is on, the toolbars and
        // their search action are not shown.
        appBarLayout.setVisibility(RoleFlagStore.getFlag() ? View.GONE : View.VISIBLE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the offset divided by the difference in toolbar heights, pinned at 1
                // once the offset goes past that difference.
                int fakeHeight = toolbarFake.getHeight();
                int realHeight = toolbar.getHeight();
                int maxOffset = Math.abs(realHeight - fakeHeight);
                float alpha = verticalOffset * 1F / maxOffset;
                if (Math.abs(verticalOffset) > maxOffset) {
                    toolbarFake.setAlpha(1);
                } else {
                    toolbarFake.setAlpha(Math.abs(alpha));
                }
            }
        });

        viewPager = rootView.findViewById(R.id.company_fragment_tabs);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarFake = rootView.findViewById(R.id.toolbar_fake);
        toolbarFake.setFloatStyle(true);

        // Must run after toolbar and toolbarFake are assigned, because initViewPager binds both of
        // them to the pager.
        initViewPager();
        toolbar.setTabPadding(0, 20);
        toolbarFake.setTabPadding(0, 20);

        MainToolBar.ToolBarAction searchAction = new MainToolBar.ToolBarAction(R.mipmap.ic_company_search_with_background, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNavigator.startSearch(activity, null, "value_from_company", null);
                AnalyticsTracker.create().setAction("brand-search").send();
            }
        });
        searchAction.setPadding(0);
        List<MainToolBar.ToolBarAction> actions = new ArrayList<>();
        actions.add(searchAction);
        toolbarFake.setActions(actions);
        toolbar.setActions(actions);
    }

    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();

        // Defaults to false when no arguments were given.
        boolean showStrategy = false;
        if (getArguments() != null) {
            showStrategy = getArguments().getBoolean("showStrategy");
        }

        // Always page 0; kept in a field so refreshCompanyList can reach it.
        listFragment = GCompanyListOldFragment.newInstance(null);
        fragments.add(listFragment);
        if (showStrategy) {
            fragments.add(GJobStrategyFragment.newInstance(null));
        }

        GeekCompanyViewPagerAdapter pagerAdapter = new GeekCompanyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Keeps 2 pages off screen when the strategy page exists, and 1 otherwise.
        viewPager.setOffscreenPageLimit(showStrategy ? 2 : 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected index: 0 for the list and 1 for the strategy page.
                AnalyticsTracker.create().setAction("f4-switch").put("p", String.valueOf(position)).send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the list page.
        viewPager.setCurrentItem(0);

        // Both toolbars follow the pager, so their tabs stay in step whichever toolbar is visible.
        toolbar.setupViewPager(viewPager);
        toolbarFake.setupViewPager(viewPager);
    }

}
