/*
 * Shared behaviour for the geek job-list location filters. It keeps the nearby text tab on a
 * FilterBarView in step with the LocationStrategy answers from a subclass, and switches the area
 * condition tab to show the job intent's address. It also opens the expected-location picker and
 * applies the picker's result to the job intents. The hosting fragment is checked by type to fetch
 * the selected job intent, set filter text and refresh the list. Left and right tab selections
 * choose between opening the picker, selecting the area tab and refreshing, depending on whether
 * an address exists and whether nearby is selected.
 */
package com.mitera.bradelia.module.main.fragment.manager.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.event.analytics.WorkTasteLogger;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.main.fragment.geek.GFindFragment;
import com.mitera.bradelia.module.main.fragment.geek.GListContentFragment;
import com.mitera.bradelia.module.main.fragment.geek.GStudentFindFragment;
import com.mitera.bradelia.module.my.activity.geek.location.entity.ExpectLcoation;
import com.mitera.bradelia.module.my.activity.geek.location.entity.MixExpectLocation;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.geek.GeekAddressBean;

public abstract class BaseLocationFilter implements LocationStrategy {

    protected FilterBarView filterBar;
    protected BaseFragment fragment;

    public BaseLocationFilter(BaseFragment fragment, FilterBarView filterBar) {
        this.filterBar = filterBar;
        this.fragment = fragment;
    }

    public Context getContext() {
        return fragment.getContext();
    }

    public void updateNearbyTab() {
        if (filterBar == null) return;

        FilterBarView.FilterBarTextTab exist = filterBar.getTextTab("nearby");

        // When the subclass disables nearby, any existing tab is removed and nothing else happens.
        if (!isNearbyEnabled()) {
            if (exist != null) {
                filterBar.removeTab("nearby");
            }
            return;
        }

        // A selected nearby tab is left in place, so rebuilding it cannot reset the user's
        // selection.
        if (isNearbySelected()) return;

        // An unselected tab is removed and rebuilt, so it returns highlighted at the subclass's
        // index.
        if (exist != null) {
            filterBar.removeTab("nearby");
        }

        FilterBarView.FilterBarTextTab tab = new FilterBarView.FilterBarTextTab("附近", "nearby");
        tab.highlight = true;

        // The tab is inserted only at a position within 0..total. With index 1 and three left tabs
        // it goes to slot 1; with no left tabs (total 0), index 1 is out of range and no tab is
        // added.
        int total = filterBar.getLeftTabTotalSize();
        int pos = getNearbyTabIndex();
        if (pos >= 0 && pos <= total) {
            filterBar.addTab(tab, pos);
        }
    }

    /**
     * Needs both an address title and a selected nearby tab; either one alone returns false.
     */
    public boolean hasValidLocation() {
        return !TextUtils.isEmpty(getExpectAddressTitle()) && isNearbySelected();
    }

    /**
     * Deselects nearby before selecting the area filter, then gives the area tab its icon and
     * address text. Unlike updateNearbyTab, this method needs a non-null filterBar.
     */
    public void selectAreaTab() {
        filterBar.unselectTab("nearby");
        if (fragment instanceof GFindFragment) {
            ((GFindFragment) fragment).selectFilter(6, true);
        } else if (fragment instanceof GListContentFragment) {
            ((GListContentFragment) fragment).selectFilter(6, true);
        }
        FilterBarView.FilterBarConditionTab tab = filterBar.getConditionTab("area");
        configureAreaTab(tab);
    }

    public String getExpectAddressTitle() {
        JobIntentBean jobIntent = null;
        // Only these two fragment types supply a job intent; for any other fragment jobIntent
        // stays null and the title is empty.
        if (fragment instanceof GFindFragment) {
            jobIntent = ((GFindFragment) fragment).getSelectedJobIntent();
        } else if (fragment instanceof GListContentFragment) {
            jobIntent = ((GListContentFragment) fragment).getSelectedJobIntent();
        }

        String address = "";
        if (jobIntent != null) {
            // The expected work address comes first. The home address is used only when the work
            // address fails checkLocationValid, and the result is an empty string when neither
            // passes.
            if (GeekAddressBean.checkLocationValid(jobIntent.geekExpectAddress)) {
                address = jobIntent.geekExpectAddress.poiTitle;
            } else if (GeekAddressBean.checkLocationValid(jobIntent.geekHomeAddress)) {
                address = jobIntent.geekHomeAddress.poiTitle;
            }
        }
        return address;
    }

    public void configureAreaTab(FilterBarView.FilterBarConditionTab tab) {
        // A null tab, when the bar has no area tab, is skipped.
        if (tab != null) {
            tab.showIcon = true;
            tab.iconRes = R.mipmap.ic_near_by_location;

            if (fragment instanceof GFindFragment) {
                ((GFindFragment) fragment).updateFilterText("area", getExpectAddressTitle(), 0, true);
            } else if (fragment instanceof GListContentFragment) {
                ((GListContentFragment) fragment).updateFilterText("area", getExpectAddressTitle(), 0, true);
            }
        }
    }

    public void onLeftTabSelected(FilterBarLeftTabView view, boolean isFirst, JobIntentBean bean) {
        // Without an address the picker opens so one can be chosen; with one, the area tab is
        // selected unless nearby already is.
        if (TextUtils.isEmpty(getExpectAddressTitle())) {
            openExpectLocation(bean);
        } else if (!isNearbySelected()) {
            selectAreaTab();
        }
    }

    public boolean isLocationFixed() {
        return false;
    }

    /**
     * Reverse of the left-tab case: a valid location reopens the picker, and anything else just
     * reloads the list.
     */
    public void onRightTabSelected(FilterBarRightTabView view, JobIntentBean bean) {
        if (hasValidLocation()) {
            openExpectLocation(bean);
        } else {
            refreshFragmentList();
        }
    }

    public void openExpectLocation(JobIntentBean jobIntent) {
        MixExpectLocation expectLocationWrapper = new MixExpectLocation();
        // A null job intent does nothing, with no picker and no log. Both addresses are wrapped so
        // the picker starts from the current values, and the log records locationIndex as a string
        // plus whether an address title exists.
        if (jobIntent != null) {
            expectLocationWrapper.expectWorkLocation = new ExpectLcoation(jobIntent.geekExpectAddress);
            expectLocationWrapper.homeLocation = new ExpectLcoation(jobIntent.geekHomeAddress);

            AnnexResumeNavigator.startExpectLocation(getContext(), jobIntent, expectLocationWrapper);

            WorkTasteLogger.logLocation(jobIntent.locationIndex + "", !TextUtils.isEmpty(getExpectAddressTitle()));
        }
    }

    public void openExpectLocationWith(JobIntentBean jobIntent, ExpectLcoation expectLocation) {
        MixExpectLocation expectLocationWrapper = new MixExpectLocation();
        if (jobIntent != null) {
            // Same as openExpectLocation, except the caller's expectLocation is passed through
            // unchanged in place of the job intent's work address.
            expectLocationWrapper.expectWorkLocation = expectLocation;
            expectLocationWrapper.homeLocation = new ExpectLcoation(jobIntent.geekHomeAddress);

            AnnexResumeNavigator.startExpectLocation(getContext(), jobIntent, expectLocationWrapper);

            WorkTasteLogger.logLocation(jobIntent.locationIndex + "", !TextUtils.isEmpty(getExpectAddressTitle()));
        }
    }

    public void refreshFragmentList() {
        // Unlike the other fragment checks in this class, GStudentFindFragment is handled here.
        if (fragment instanceof GFindFragment) {
            ((GFindFragment) fragment).refreshList();
        } else if (fragment instanceof GStudentFindFragment) {
            ((GStudentFindFragment) fragment).refreshList();
        } else if (fragment instanceof GListContentFragment) {
            ((GListContentFragment) fragment).refreshList();
        }
    }

    public void onActivityResultLocation(int requestCode, int resultCode, Intent data,
                                         List<JobIntentBean> clearRegionDataList, JobIntentBean currentJobIntentBean, int position) {
        // Anything other than RESULT_OK with non-null data is ignored, and only request code 256
        // is handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 256:
                    // 选择期望地址后返回
                    MixExpectLocation expectLocation = data.getParcelableExtra("data_select_expect_address");
                    long selectExpectId = data.getLongExtra("data_select_expect_job", -1);

                    // A result for a different job intent is dropped, and -1 is used when the id
                    // extra is absent. With no current bean this check is skipped.
                    if (currentJobIntentBean != null && selectExpectId != currentJobIntentBean.jobIntentId) {
                        return;
                    }

                    if (expectLocation != null) {
                        // For mixed positions, only addresses that pass checkLocationValid replace
                        // the current ones, and the bean is then saved through JobIntentManager.
                        if (currentJobIntentBean != null && currentJobIntentBean.isMixedPosition) {
                            if (ExpectLcoation.checkLocationValid(expectLocation.expectWorkLocation)) {
                                currentJobIntentBean.geekExpectAddress = ExpectLcoation.transferToGeekAddressBean(expectLocation.expectWorkLocation);
                            }

                            if (ExpectLcoation.checkLocationValid(expectLocation.homeLocation)) {
                                currentJobIntentBean.geekHomeAddress = ExpectLcoation.transferToGeekAddressBean(expectLocation.homeLocation);
                            }
                            JobIntentManager.updateJobIntent(currentJobIntentBean);
                        }

                        List<JobIntentBean> tList = JobIntentManager.getJobIntentList();
                        JobIntentBean viewJobIntentBean = JobIntentManager.getViewJobIntent();
                        // A non-empty caller list is rebuilt in place: the view intent first if
                        // there is one, then the manager's full list, so position counts that
                        // leading entry. For example, with a view intent, position 2 reads tList
                        // element 1. An empty manager list leaves the caller's list untouched.
                        if (!LList.isEmpty(clearRegionDataList)) {
                            if (!LList.isEmpty(tList)) {
                                clearRegionDataList.clear();

                                if (viewJobIntentBean != null) {
                                    clearRegionDataList.add(viewJobIntentBean);
                                }
                                clearRegionDataList.addAll(tList);
                                JobIntentBean preJobIntentBean = LList.getElement(clearRegionDataList, position);
                                if (preJobIntentBean != null && currentJobIntentBean != null) {
                                    currentJobIntentBean.geekExpectAddress = preJobIntentBean.geekExpectAddress;
                                    currentJobIntentBean.geekHomeAddress = preJobIntentBean.geekHomeAddress;
                                }
                            }
                        } else {
                            // With an empty caller list, position indexes tList directly and that
                            // element's addresses are copied onto the current bean; a null element
                            // leaves the bean unchanged.
                            JobIntentBean preJobIntentBean = LList.getElement(tList, position);
                            if (preJobIntentBean != null && currentJobIntentBean != null) {
                                currentJobIntentBean.geekExpectAddress = preJobIntentBean.geekExpectAddress;
                                currentJobIntentBean.geekHomeAddress = preJobIntentBean.geekHomeAddress;
                            }
                        }
                    }
                    // The area tab is selected only when the picker returned a valid work
                    // location.
                    if (expectLocation != null && ExpectLcoation.checkLocationValid(expectLocation.expectWorkLocation)) {
                        selectAreaTab();
                    }
                    break;
            }
        }
    }

}
