/*
 * Hosts two child fragments in one container and shows only one at a time, choosing between the
 * contact fragment and the GeekContactFragment1 manager from the current mode. When the view is
 * created, both children are added under their class-name tags and the chosen one is shown. A
 * switch broadcast, registered in onCreate and unregistered in onDestroy, runs the choice again
 * without adding anything and refreshes both children. loadData and refreshUi are forwarded to
 * whichever child is visible.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;

public class GeekContactManagerFragment extends MBaseFragment {

    private GeekContactFragment contactFragment;
    private GeekContactFragment1 managerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_contact_manager, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSwitchReceiver();
    }

    private void registerSwitchReceiver() {
        BroadcastUtils.registerReceiver(activity, switchReceiver, "ACTION_TECHNOLOGY_SWITCH_BROADCAST");
    }

    private MBaseFragment getCurrentFragment() {
        // Returns the manager fragment only when the contact fragment is hidden. Before any
        // transaction isHidden is false, so the contact fragment is returned.
        return getContactFragment().isHidden() ? getManagerFragment() : getContactFragment();
    }

    /**
     * Looks first at the cached field, then in the child manager by class-name tag, so a fragment
     * restored after recreation is reused instead of duplicated. Only if both fail is a new
     * instance created.
     */
    private GeekContactFragment getContactFragment() {
        if (contactFragment == null)
            contactFragment = (GeekContactFragment) getChildFragmentManager().findFragmentByTag(GeekContactFragment.class.getName());
        if (contactFragment == null)
            contactFragment = new GeekContactFragment();
        return contactFragment;
    }

    private GeekContactFragment1 getManagerFragment() {
        if (managerFragment == null)
            managerFragment = (GeekContactFragment1) getChildFragmentManager().findFragmentByTag(GeekContactFragment1.class.getName());
        if (managerFragment == null)
            managerFragment = new GeekContactFragment1();
        return managerFragment;
    }

    private void switchFragments(boolean createView, MBaseFragment show, MBaseFragment hide) {
        FragmentManager manager = getChildFragmentManager();
        // On first creation, any child not yet added is added under its class-name tag, which is
        // the tag the getters search for. On later calls both children are taken as already added,
        // and only their visibility changes.
        if (createView) {
            FragmentTransaction ft = manager.beginTransaction();
            if (!show.isAdded())
                ft.add(R.id.mContainer, show, show.getClass().getName());
            if (!hide.isAdded())
                ft.add(R.id.mContainer, hide, hide.getClass().getName());
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of that change not being restored.
            ft.show(show).hide(hide).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().show(show).hide(hide).commitAllowingStateLoss();
        }
    }

    /**
     * There are three cases. High-geek mode shows the contact fragment. Otherwise a geek user with
     * the friend-list style gets the manager fragment. Every other case shows the contact
     * fragment.
     */
    private void showFragmentForMode(boolean firstOnCreate) {
        GeekContactsState state = GeekContactsState.getInstance();
        if (state.isHighGeekEnabled()) {
            switchFragments(firstOnCreate, getContactFragment(), getManagerFragment());
        } else if (isHelloTab()) {
            switchFragments(firstOnCreate, getManagerFragment(), getContactFragment());
        } else {
            switchFragments(firstOnCreate, getContactFragment(), getManagerFragment());
        }
    }

    private boolean isHelloTab() {
        return UserManager.isGeek()
                && UserGrayFeatureManager.getInstance().isFriendListStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFragmentForMode(true);
    }

    @Override
    public void loadData() {
        MBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.loadData();
        }
    }

    @Override
    public void refreshUi() {
        MBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refreshUi();
        }
    }

    /**
     * Only visible children are refreshed: the manager refreshes its current tab, and the contact
     * fragment scrolls and refreshes.
     */
    public void refreshFragments() {
        GeekContactFragment1 managerFragment = getManagerFragment();
        if (!managerFragment.isHidden())
            managerFragment.refreshManagerLayout();

        GeekContactFragment contactFragment = getContactFragment();
        if (!contactFragment.isHidden())
            contactFragment.scrollAndRefresh();
    }

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("ACTION_TECHNOLOGY_SWITCH_BROADCAST", intent.getAction())) {
                // Passes false because onViewCreated already added both children, so only show and
                // hide are needed.
                GeekContactManagerFragment.this.showFragmentForMode(false);

                // Both children are refreshed whether shown or hidden, since the mode change
                // affects the tip bar and the contact page alike.
                getManagerFragment().refreshPresenter();
                getContactFragment().refreshPage();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with registering in onCreate, so the switch is still
        // tracked while the view is torn down and rebuilt.
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{switchReceiver});
    }
}
