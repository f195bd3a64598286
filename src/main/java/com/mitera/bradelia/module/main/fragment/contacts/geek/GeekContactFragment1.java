/*
 * Shows a tab strip above a tabbed contact list, with a tip bar and a header inside a coordinator
 * layout that starts scrolled out of view. onViewCreated registers a contact-refresh broadcast
 * receiver and a contact-transfer observer, sets up the tip-bar controller, and then binds the tab
 * view to the manager layout's tab list. onDestroyView undoes both registrations and releases the
 * controller. Refresh broadcasts and contact changes both end in the manager layout's refresh,
 * while the hosting fragment drives loadData and refreshUi.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.service.transfer.ContactObserver;
import com.mitera.bradelia.module.main.fragment.contacts.ContactTipBarController;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabView;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;

public class GeekContactFragment1 extends MBaseFragment implements SwipeRefreshListView.OnPullRefreshListener {
    private AppBarLayout appBar;
    private GeekTabView tabView;
    private GeekTabContactManagerLayout contactManagerLayout;

    private final ContactTipBarController presenter = new ContactTipBarController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_contacts_tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both listeners are registered here and removed in onDestroyView, so they live exactly as
        // long as this fragment's view.
        registerReceivers();
        // The controller needs the activity and the tip bar from the inflated root before its
        // first no-disturb tip refresh.
        initPresenter(view);
        initViews(view);
    }

    public void refreshManagerLayout() {
        contactManagerLayout.refreshCurrentTab();
    }

    public void refreshPresenter() {
        presenter.refreshNoDisturbTip();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        BroadcastUtils.registerReceiver(getContext(), filter, receiver);
        TransferManager.getInstance().getContactTransfer().register(contactObserver);
    }

    private void onContactChanged() {
        contactManagerLayout.refresh();
    }

    private void initViews(View view) {
        tabView = view.findViewById(R.id.geekTabView);
        contactManagerLayout = view.findViewById(R.id.geekContentLayout);
        tabView.setTabs(contactManagerLayout.getTabList());

        appBar = view.findViewById(R.id.appbar);
        View headLayout = view.findViewById(R.id.mHeadLayout);
        // Posting waits until after the first layout pass; called directly, getMeasuredHeight
        // would still be 0 and the header would not move.
        headLayout.post(() -> adjustHeaderOffset(headLayout));
    }

    // Start with the header scrolled out of view
    private void adjustHeaderOffset(View headLayout) {
        // A negative offset equal to the header height pushes the app bar up by that much. For
        // example, a 200px header gives -200, which hides the header fully.
        int offset = -headLayout.getMeasuredHeight();
        setAppBarOffset(offset);
    }

    private void setAppBarOffset(int offset) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only AppBarLayout.Behavior can set the offset. Any other behavior, or none at all
        // (instanceof is false for null), leaves the bar where it is.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(offset);
        }
    }

    private void initPresenter(View root) {
        presenter.setActivity(activity);
        TipBar tipBar = root.findViewById(R.id.tip_bar);
        presenter.setTipBar(tipBar);
        presenter.refreshNoDisturbTip();
    }

    /**
     * Handles the contact-refresh action by updating both the tab status and the list contents.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(action)) {
                tabView.refreshStatus();
                contactManagerLayout.refresh();
            }
        }
    };

    /**
     * The observer is held in a field so the same instance passed to register is later passed to
     * unregister; a fresh method reference would be a different object.
     */
    private final ContactObserver contactObserver = this::onContactChanged;

    @Override
    public void onResume() {
        super.onResume();
        // Tip bars are requested again on every resume, not only once at view creation.
        presenter.requestContactTipBars();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
        BroadcastUtils.unregisterReceiver(getContext(), receiver);
        TransferManager.getInstance().getContactTransfer().unregister(contactObserver);
    }

    @Override
    public void loadData() {
        // Only the tab status is refreshed here; list contents change through refresh or
        // refreshCurrentTab.
        tabView.refreshStatus();
    }

    @Override
    public void refreshUi() {
        contactManagerLayout.notifyCurrentShown();
    }

    @Override
    public void onRefresh() {
    }
}
