/*
 * Shows search results for positions or companies, each in its own child fragment stacked in one
 * container under a filter bar. Left tabs pick the search kind, and right tabs open a filter
 * screen and an area screen; their results return through onActivityResult, are stored per kind
 * and are pushed to the visible child through dispatchSearch. searchType holds the kind: 3 for
 * positions, 2 for companies, and 4 for a mode without the company tab. The last keyword, filter
 * value, source page and country are cached so that a tab switch or a returned result reruns the
 * same search. initFilterBar resets area states that onCreate creates, so onCreate must run first.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.resources.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.fragment.geek.FilterManager;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GeekSearchResultFragment extends BaseFragment implements CommendBroadcastHelper.RequestListener {

    private SearchPositionFragment positionFragment;
    private SearchBrandFragment brandFragment;

    private CommendBroadcastHelper requestManager;
    /**
     * Holds both children in the order position, then brand. It is built in initViews and walked
     * by resetFilters, so it stays null until the view exists.
     */
    private List<SearchBaseFragment> fragments;

    private FilterBarView filterBar;

    private String keyword;
    private String filterValue;
    /**
     * Decides which child and which area state dispatchSearch, the filter screen, the area screen
     * and onActivityResult use. switchTab overwrites it, and resetFilters sets it back to 3.
     */
    private int searchType;

    /**
     * Area choices (district, subway line, distance) are kept apart for each search kind, so
     * switching tabs keeps each kind's own selection. initFilterBar and applySearchParams clear
     * both.
     */
    private FilterManager positionAreaState;
    private FilterManager brandAreaState;
    /**
     * Only applySearchParams sets this, so it keeps the kind the caller asked for even after
     * switchTab has changed searchType.
     */
    private int lastSearchType;
    private String sourcePage;
    public JobIntentBean curJobIntent;
    private LevelBean countryLevel;

    public static GeekSearchResultFragment newInstance(Bundle bundle) {
        GeekSearchResultFragment fragment = new GeekSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance with a non-null bundle.
        Bundle bundle = getArguments();
        curJobIntent = (JobIntentBean) bundle.getSerializable("intent_cur_job_intent_bean");
        int type = bundle.getInt("intent_search_type", 0);
        // 2 selects the company search, everything else the position search
        this.searchType = type == 2 ? 2 : 3;
        this.requestManager = new CommendBroadcastHelper(activity);
        // The helper is registered here and unregistered in destroy. Its callbacks arrive in
        // request.
        this.requestManager.register().setRequestListener(this);
        this.positionAreaState = new FilterManager();
        this.brandAreaState = new FilterManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        this.filterBar = view.findViewById(R.id.filter_bar);
        initFilterBar();
        // Each child is looked up by tag first, so an existing child with that tag is reused
        // rather than a second one being created. New children start with null arguments.
        if (positionFragment == null) {
            positionFragment = (SearchPositionFragment) getParentFragmentManager().findFragmentByTag("position");
            if (positionFragment == null) {
                positionFragment = SearchPositionFragment.newInstance(null);
            }
        }
        if (brandFragment == null) {
            brandFragment = (SearchBrandFragment) getParentFragmentManager().findFragmentByTag("brand");
            if (brandFragment == null) {
                brandFragment = SearchBrandFragment.newInstance(null);
            }
        }
        fragments = new ArrayList<>(2);
        fragments.add(positionFragment);
        fragments.add(brandFragment);

        // A child is added only if it is not already added, and both go into ly_container. From
        // then on, only the hide and show calls in switchTab decide which one is visible.
        if (activity instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            if (!positionFragment.isAdded()) {
                transaction.add(R.id.ly_container, positionFragment, "position");
            }
            if (!brandFragment.isAdded()) {
                transaction.add(R.id.ly_container, brandFragment, "brand");
            }
            transaction.commit();
        }
        // Index 0 is the position tab and index 1 the company tab, which applySearchParams appends
        // after it.
        filterBar.setLeftSelectedItem(searchType == 2 ? 1 : 0);
    }

    private void initFilterBar() {
        // Rebuilding the bar drops every area choice, so both area states are cleared to match the
        // fresh tabs.
        positionAreaState.reset();
        brandAreaState.reset();
        filterBar.clearLeftTabs();
        filterBar.clearRightTabs();
        FilterBarView.FilterBarConditionTab areaTab = new FilterBarView.FilterBarConditionTab("商圈", "area");
        filterBar.addRightTab(areaTab);

        FilterBarView.FilterBarTextTab positionTab = new FilterBarView.FilterBarTextTab("搜职位", "position");
        filterBar.addLeftTab(positionTab);

        FilterBarView.FilterBarConditionTab conditionTab = new FilterBarView.FilterBarConditionTab("筛选", "condition");
        filterBar.addRightTab(conditionTab);

        filterBar.setOnLeftTabSelectListener(new FilterBarView.OnLeftTabSelectListener() {
            @Override
            public void onLeftTabSelected(FilterBarLeftTabView tabView, String tag, boolean selected) {
                // Tab tags map to the child index used by switchTab: position gives 0 and company
                // gives 1. Any other tag is ignored.
                switch (tag) {
                    case "position":
                        switchTab(0);
                        break;
                    case "company":
                        switchTab(1);
                        break;
                }
            }
        });
        filterBar.setOnRightTabSelectListener(new FilterBarView.OnRightTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarRightTabView tabView, String tag) {
                if (TextUtils.equals(tag, "condition")) {
                    // Request code 1000 is matched in onActivityResult. The active child's current
                    // filters are passed in, and the screen gets kind 2 for a position search and
                    // 3 otherwise.
                    FilterFiltrateSelectActivity.startForResult(
                            GeekSearchResultFragment.this,
                            1000,
                            searchType == 3 ? positionFragment.getFilters() : brandFragment.getFilters(),
                            searchType == 3 ? 2 : 3);
                    AnalyticsTracker.create().setAction("search-screen").put("p", sourcePage).send();
                } else if (TextUtils.equals(tag, "area")) {
                    GeekSearchResultFragment.this.openAreaSelect();
                }
            }
        });
    }

    private void openAreaSelect() {
        // A country level with code 0 blocks area selection and shows a tip. A null level lets
        // selection go ahead, sending code 0L and a null name.
        if (countryLevel != null && countryLevel.code == 0) {
            ToastUtils.showText(activity, getString(R.string.geek_string_search_country_tip));
            return;
        }

        // The active kind's stored district, subway and distance are passed, so the area screen
        // opens with the current choice. onActivityResult reads the answer under request code 2.
        if (searchType == 3) {
            FilterAreaSelectActivity.start(
                    activity,
                    curJobIntent,
                    positionAreaState.getDistrict(),
                    positionAreaState.getSubway(),
                    positionAreaState.getDistance(),
                    1,
                    countryLevel != null ? countryLevel.code : 0L,
                    countryLevel != null ? countryLevel.name : null);
        } else {
            FilterAreaSelectActivity.start(
                    activity,
                    curJobIntent,
                    brandAreaState.getDistrict(),
                    brandAreaState.getSubway(),
                    brandAreaState.getDistance(),
                    1,
                    countryLevel != null ? countryLevel.code : 0L,
                    countryLevel != null ? countryLevel.name : null);
        }
    }

    /**
     * newTabIndex 0 shows positions and 1 shows companies. Any other value still hides positions
     * and shows the brand child, but it leaves searchType and the tabs unchanged before rerunning
     * the search.
     */
    public void switchTab(int newTabIndex) {
        if (activity instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                BaseFragment hideFragment = newTabIndex == 0 ? brandFragment : positionFragment;
                BaseFragment showFragment = newTabIndex == 0 ? positionFragment : brandFragment;
                transaction.hide(hideFragment).show(showFragment).commit();
            }
        }

        if (newTabIndex == 0) {
            searchType = 3;
            // Each child keeps its own selected filter count, so the condition tab badge follows
            // the child being shown.
            updateConditionTab("condition", "筛选", positionFragment.selectedFilterCount, positionFragment.selectedFilterCount > 0);
            updateAreaTabForPosition();
        } else if (newTabIndex == 1) {
            searchType = 2;
            updateConditionTab("condition", "筛选", brandFragment.selectedFilterCount, brandFragment.selectedFilterCount > 0);
            updateAreaTabForBrand();
        }
        // Reruns with the cached inputs and force false, unlike the force true used after a filter
        // or area result.
        dispatchSearch(keyword, filterValue, searchType, sourcePage, countryLevel, false);
    }

    public int getLastSearchType() {
        return lastSearchType;
    }

    /**
     * Returns true only when a current location exists, its city code differs from newCityCode,
     * and the keyword contains 附近. Example: a local code "5" parses to 5; with newCityCode 7 and
     * keyword 附近咖啡 the result is true, but with newCityCode 5 it is false.
     */
    public boolean shouldShowNearby(String keyword, long newCityCode) {
        LocationService.LocationBean currCity = LocationService.currentLocation;
        if (currCity != null) {
            boolean changeCity = LText.getLong(currCity.localCityCode) != newCityCode;
            //决策是否提供附近的查询
            if (changeCity && !TextUtils.isEmpty(keyword) && keyword.contains("附近")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores every argument even when no child exists yet. It then forwards them, with the
     * matching area state, to one child: brandFragment for kind 2, and positionFragment for any
     * other kind, including 4.
     */
    public void dispatchSearch(String keyword, String filterValue, int searchType, String sourcePage, LevelBean countryLevel, boolean force) {
        this.keyword = keyword;
        this.filterValue = filterValue;
        this.searchType = searchType;
        this.sourcePage = sourcePage;
        this.countryLevel = countryLevel;

        if (searchType != 2) {
            if (positionFragment != null) {
                positionFragment.updateSearchParams(keyword, filterValue, searchType, sourcePage, countryLevel, force,
                        positionAreaState.getDistrict(), positionAreaState.getSubway(), positionAreaState.getDistance());
            }
            return;
        }

        if (brandFragment != null) {
            brandFragment.updateSearchParams(keyword, filterValue, searchType, sourcePage, countryLevel, force,
                    brandAreaState.getDistrict(), brandAreaState.getSubway(), brandAreaState.getDistance());
        }
    }

    /**
     * Starts a fresh search: both area states are cleared, and the kind is also recorded as
     * lastSearchType.
     */
    public void applySearchParams(String keyword, String filterValue, int searchType, String sourcePage, LevelBean countryLevel, boolean addToHistory) {
        brandAreaState.reset();
        positionAreaState.reset();
        this.keyword = keyword;
        this.filterValue = filterValue;
        this.searchType = searchType;
        this.lastSearchType = searchType;
        this.sourcePage = sourcePage;
        this.countryLevel = countryLevel;

        FilterBarView.FilterBarTextTab textTab = filterBar.findLeftTab("company");
        // Kind 4 has no company tab, so the tab is removed if present. Any other kind adds it
        // once, after the position tab.
        if (searchType == 4) {
            if (textTab != null) {
                filterBar.removeLeftTab("company");
            }
        } else {
            if (textTab == null) {
                FilterBarView.FilterBarTextTab companyTab = new FilterBarView.FilterBarTextTab("搜公司", "company");
                filterBar.addLeftTab(companyTab);
            }
        }

        // The tab is selected by tag rather than by index, since the company tab may be absent. A
        // null child skips the selection.
        if (searchType == 2) {
            if (brandFragment != null) {
                filterBar.setLeftSelectItemByTag("company");
            }
        } else {
            if (positionFragment != null) {
                filterBar.setLeftSelectItemByTag("position");
            }
        }
    }

    @Override
    public void request(int mode, String from) {
        // Only mode 4 is handled, and it reloads only the position child; the company child is not
        // refreshed here.
        boolean shouldReload = mode == 4;
        if (!shouldReload) {
            return;
        }
        if (positionFragment == null) {
            return;
        }
        positionFragment.requestCards();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed result leaves filters and areas as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1000) {
            // The filter result is stored on the child that matches searchType at return time.
            // Kind 4 stores nothing but still reruns with force true and updates the badge.
            FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
            if (entity != null) {
                if (searchType == 3) {
                    positionFragment.setFilters(entity.selectedFilterBean);
                    positionFragment.selectedFilterCount = entity.selectedCount;
                } else if (searchType == 2) {
                    brandFragment.setFilters(entity.selectedFilterBean);
                    brandFragment.selectedFilterCount = entity.selectedCount;
                }
                dispatchSearch(keyword, filterValue, searchType, sourcePage, countryLevel, true);
                updateConditionTab("condition", "筛选", entity.selectedCount, entity.selectedCount > 0);
            }
        } else if (requestCode == 2) {
            // Any of the three extras may be absent, in which case null is stored for that part of
            // the area choice.
            LevelBean selectedArea = (LevelBean) data.getSerializableExtra("intent_district_data");
            DistanceLocationBean distanceArea = (DistanceLocationBean) data.getSerializableExtra("intent_distance_data");
            LevelBean selectedSubwayLine = (LevelBean) data.getSerializableExtra("intent_subway_data");
            if (searchType == 3) {
                positionAreaState.setDistrict(selectedArea);
                positionAreaState.setSubway(selectedSubwayLine);
                positionAreaState.setDistance(distanceArea);
                updateAreaTabForPosition();
            } else if (searchType == 2) {
                brandAreaState.setDistrict(selectedArea);
                brandAreaState.setSubway(selectedSubwayLine);
                brandAreaState.setDistance(distanceArea);
                updateAreaTabForBrand();
            }
            dispatchSearch(keyword, filterValue, searchType, sourcePage, countryLevel, true);
        }
    }

    /**
     * Shared by the condition tab and the area tab. A tag with no matching right tab is ignored,
     * and the bar is redrawn only after an update.
     */
    private void updateConditionTab(String tag, String title, int count, boolean selected) {
        FilterBarView.FilterBarConditionTab tab = filterBar.findRightTab(tag);
        if (tab != null) {
            tab.count = count;
            tab.title = title;
            tab.selected = selected;
            filterBar.refresh();
        }
    }

    private void updateAreaTabForPosition() {
        // getAreaSummary gives the tab title at index 0 and the number of chosen items at index 1.
        String areaName = (String) positionAreaState.getAreaSummary()[0];
        int count = (int) positionAreaState.getAreaSummary()[1];
        boolean selected = false;
        LevelBean areaLevel = positionAreaState.getDistrict();
        if (areaLevel != null) {
            // && binds tighter than ||, so a district marks the tab selected when it has
            // sub-levels, or when a job intent exists and its locationIndex differs from the
            // district code. Example: locationIndex 10, district code 10 and no sub-levels give
            // false.
            if (curJobIntent != null && curJobIntent.locationIndex != areaLevel.code || !LList.isEmpty(areaLevel.subLevelModeList)) {
                selected = true;
            }
        }
        LevelBean subwayArea = positionAreaState.getSubway();
        if (subwayArea != null) {
            if (curJobIntent != null && curJobIntent.locationIndex != subwayArea.code || !LList.isEmpty(subwayArea.subLevelModeList)) {
                selected = true;
            }
        }
        DistanceLocationBean distanceLocationBean = positionAreaState.getDistance();
        if (distanceLocationBean != null && distanceLocationBean.distance != null && !LList.isEmpty(distanceLocationBean.distance.subLevelModeList)) {
            selected = true;
        }
        // An empty title falls back to the country name when a country is set.
        if (TextUtils.isEmpty(areaName) && countryLevel != null) {
            areaName = countryLevel.name;
        }
        // A count of 1 is passed to the tab as 0, while a count of 3 stays 3.
        updateConditionTab("area", areaName, count == 1 ? 0 : count, selected);
    }

    /**
     * Applies the same rules as updateAreaTabForPosition, but to brandAreaState.
     */
    private void updateAreaTabForBrand() {
        String areaName = (String) brandAreaState.getAreaSummary()[0];
        int count = (int) brandAreaState.getAreaSummary()[1];
        boolean selected = false;
        LevelBean areaLevel = brandAreaState.getDistrict();
        if (areaLevel != null) {
            if (curJobIntent != null && curJobIntent.locationIndex != areaLevel.code || !LList.isEmpty(areaLevel.subLevelModeList)) {
                selected = true;
            }
        }
        LevelBean subwayArea = brandAreaState.getSubway();
        if (subwayArea != null) {
            if (curJobIntent != null && curJobIntent.locationIndex != subwayArea.code || !LList.isEmpty(subwayArea.subLevelModeList)) {
                selected = true;
            }
        }
        DistanceLocationBean distanceLocationBean = brandAreaState.getDistance();
        if (distanceLocationBean != null && distanceLocationBean.distance != null && !LList.isEmpty(distanceLocationBean.distance.subLevelModeList)) {
            selected = true;
        }
        if (TextUtils.isEmpty(areaName) && countryLevel != null) {
            areaName = countryLevel.name;
        }
        updateConditionTab("area", areaName, count == 1 ? 0 : count, selected);
    }

    /**
     * Puts the search back to positions with no source page or country, then has each non-null
     * child clear its own filters. The area states are left untouched.
     */
    public void resetFilters() {
        searchType = 3;
        sourcePage = "";
        countryLevel = null;
        // 筛选重置
        if (LList.isNull(fragments)) {
            return;
        }
        for (SearchBaseFragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            fragment.resetFilters();
        }
    }

    @Override
    public void destroy() {
        // Clears the filters before unregistering the helper registered in onCreate.
        resetFilters();
        if (requestManager != null) {
            requestManager.unregister();
        }
    }

}
