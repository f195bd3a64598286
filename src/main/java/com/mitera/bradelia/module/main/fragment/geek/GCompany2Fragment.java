/*
 * Shows the brand pages in a ViewPager under two MainToolBar instances, a regular one and a
 * floating copy, and fades the floating copy in as the app bar collapses. initView looks up the
 * views, wires the offset listener and a search action shared by both toolbars, then calls
 * setupPages. setupPages builds the child fragments from the arguments, attaches the adapter and
 * binds both toolbars to the pager. refresh and getListState forward to the company list child, so
 * they only work once setupPages has run.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.adapter.GeekCompanyViewPagerAdapter;
import com.mitera.bradelia.module.main.state.RoleFlagStore;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.search.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

public class GCompany2Fragment extends BaseFragment {
    public static final String TAG = GCompany2Fragment.class.getSimpleName();

    // views
    private MainToolBar toolBar, fakeToolBar;
    private ViewPager viewPager;

    // children
    private GeekCompanyViewPagerAdapter pagerAdapter;
    private GCompanyListFragment2 companyListFragment;
    private GJobStrategyFragment jobStrategyFragment;

    /**
     * Stores the bundle as arguments; setupPages reads its boolean "showStrategy" to decide
     * whether a second page is added.
     */
    public static GCompany2Fragment newInstance(Bundle arguments) {
        GCompany2Fragment fragment = new GCompany2Fragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * companyListFragment is only assigned in setupPages, so this is meant to be called after
     * onCreateView.
     */
    public void refresh() {
        companyListFragment.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_company2, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        // The app bar is hidden when RoleFlagStore's flag is true and shown otherwise.
        appBarLayout.setVisibility(RoleFlagStore.getFlag() ? View.GONE : View.VISIBLE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                // Alpha is the scrolled distance as a fraction of the height difference between
                // the two toolbars. Example: a 200 px toolbar and a 120 px floating one give a
                // distance of 80, so an offset of -40 sets alpha 0.5 and any offset past 80 holds
                // it at 1. The toolbar fields are assigned further down in initView and are only
                // read when the listener fires.
                int titleFloatHeight = fakeToolBar.getHeight();
                int titleHeight = toolBar.getHeight();
                int distHeight = Math.abs(titleHeight - titleFloatHeight);
                float totalScroll = Math.abs(verticalOffset) * 1.0f;
                float percentage = totalScroll / distHeight;
                if (Math.abs(verticalOffset) > distHeight) {
                    fakeToolBar.setAlpha(1.0f);
                } else {
                    fakeToolBar.setAlpha(percentage);
                }
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.company_fragment_tabs);
        toolBar = (MainToolBar) view.findViewById(R.id.toolbar);
        fakeToolBar = (MainToolBar) view.findViewById(R.id.toolbar_fake);
        fakeToolBar.setFloatStyle(true);

        // This must follow the lookups above, because setupPages uses viewPager and calls
        // setupViewPager on both toolbars.
        setupPages();

        toolBar.setTabPadding(0, 20);
        fakeToolBar.setTabPadding(0, 20);

        MainToolBar.ToolBarAction searchAction = new MainToolBar.ToolBarAction(R.mipmap.ic_company_search_with_background,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchNavigator.startSearch(activity, null, "value_from_company", null);
                        AnalyticsTracker.create()
                                .setAction("brand-search")
                                .send();
                    }
                });

        // One list holding the search button at position 0 goes to both toolbars so they show the
        // same button; a tap opens search tagged as coming from the company page and logs a
        // brand-search event.
        searchAction.setPosition(0);
        List<MainToolBar.ToolBarAction> actionList = new ArrayList<>();
        actionList.add(searchAction);
        fakeToolBar.setActions(actionList);
        toolBar.setActions(actionList);
    }

    public GCompanyListFragment2.CompanyListHelper getListState() {
        if (companyListFragment != null) {
            return companyListFragment.getListState();
        }
        return null;
    }

    private void setupPages() {

        // Stays a single page when there are no arguments or the key is absent, since getBoolean
        // then returns false.
        boolean showStrategy = false;
        if (getArguments() != null) {
            showStrategy = getArguments().getBoolean("showStrategy");
        }

        List<BaseFragment> fragments = new ArrayList<>();
        companyListFragment = GCompanyListFragment2.newInstance(null);
        fragments.add(companyListFragment);
        if (showStrategy) {
            jobStrategyFragment = GJobStrategyFragment.newInstance(null);
            fragments.add(jobStrategyFragment);
        }
        pagerAdapter = new GeekCompanyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2 with the strategy page and 1 without, so every page
        // stays alive once it has been created.
        viewPager.setOffscreenPageLimit(showStrategy ? 2 : 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch is logged with the new zero-based index as the p value.
                AnalyticsTracker.create()
                        .setAction("f4-switch")
                        .put("p", String.valueOf(position))
                        .send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);

        // Both toolbars are bound to the same pager, so their tabs move together.
        toolBar.setupViewPager(viewPager);
        fakeToolBar.setupViewPager(viewPager);
    }
}
