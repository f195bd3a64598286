/*
 * Hosts the contacts tab and picks its single child page by role: a boss page when
 * `UserManager.isBoss()` holds, otherwise a geek page. Either child is put in the same container
 * under the same fixed tag. That way `currentChildFragment` can find it by tag without knowing the
 * role. Tab callbacks such as display, double tap and reload go through that lookup to the child's
 * `loadData` or `refreshUi`. `reset` swaps the child after a role change. The tab header view is
 * built lazily by `getTabView` and restyled in `onSelectTabView`.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekContactManagerFragment;
import com.mitera.bradelia.views.MTextView;

/**
 * 联系人Tab，根据身份加载BOSS或牛人的联系人Fragment
 */
public class ContactManagerFragment extends BaseContactTabFragment {
    private View tabView;
    private MTextView tabTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_tab_fragment1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the child needs the `container` view from the layout inflated in
        // `onCreateView`.
        initChildFragment();
    }

    @Override
    public void onDoubleClickTab() {
    }

    /**
     * Finds the child by container id rather than tag. A boss child scrolls to its top, a geek
     * child refreshes its pages, and nothing happens if this fragment is not attached.
     */
    public void refreshChildFragment() {
        if(!isAdded()) return;
        Fragment currFragment = getChildFragmentManager().findFragmentById(R.id.container);
        if(currFragment instanceof BossContactFragment)((BossContactFragment)currFragment).scrollToTop();
        if(currFragment instanceof GeekContactManagerFragment)((GeekContactManagerFragment) currFragment).refreshFragments();
    }

    /**
     * 让当前子页面重新加载数据
     */
    public void loadData() {
        MBaseFragment currentFragment = currentChildFragment();
        if (currentFragment != null) currentFragment.loadData();
    }

    /**
     * 按当前身份重建子页面
     */
    public void reset() {
        if (isAdded()) initChildFragment();
    }

    /**
     * `replace` removes whichever child was there, so calling this again after a role change
     * leaves exactly one child. `commitAllowingStateLoss` lets the swap go through even after
     * state is saved, but the change may then not be kept if the state is restored.
     */
    private void initChildFragment() {
        if (UserManager.isBoss()) {
            BossContactFragment bossContactFragment = new BossContactFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, bossContactFragment, ContactManagerFragment.class.getSimpleName() + "_FRAGMENT_TAG")
                    .commitAllowingStateLoss();
        } else {
            GeekContactManagerFragment geekContactManagerFragment = new GeekContactManagerFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, geekContactManagerFragment, ContactManagerFragment.class.getSimpleName() + "_FRAGMENT_TAG")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Returns null when this fragment is detached, when no child has the tag, or when the child is
     * not an `MBaseFragment`.
     */
    private MBaseFragment currentChildFragment() {
        if (isAdded()) {
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag(ContactManagerFragment.class.getSimpleName() + "_FRAGMENT_TAG");
            if(currentFragment!=null && currentFragment instanceof MBaseFragment)
                return (MBaseFragment) currentFragment;
        }
        return null;
    }

    @Override
    public View getTabView() {
        // The header is inflated once with the application context and then reused. `tabTextView`
        // is set only here.
        if (tabView == null) {
            tabView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_num_title, null);
            tabTextView = (MTextView) tabView.findViewById(R.id.tv_name);
            tabTextView.setText(R.string.contacts_tab_contacts_title);
        }
        return tabView;
    }

    @Override
    public void onSelectTabView(boolean isSeletced) {
        if (isSeletced) {
            tabView.setBackgroundResource(R.drawable.bg_contact_tab_left_select);
            tabTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.app_green));
        } else {
            tabView.setBackgroundResource(R.drawable.bg_contact_tab_left_unselect);
            tabTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.app_white));
        }
    }

    @Override
    public void setTabIndex(int index) {

    }

    @Override
    public void onDisplay() {
        // Each time the tab is displayed, the current child reloads its data.
        MBaseFragment currentFragment = currentChildFragment();
        if(currentFragment!=null) currentFragment.loadData();

    }

    @Override
    public void onDoubleClickNavigation() {
        MBaseFragment currentFragment = currentChildFragment();
        // A double tap on the navigation redraws the child's UI; it does not reload data.
        if(currentFragment!=null) currentFragment.refreshUi();
    }
}
