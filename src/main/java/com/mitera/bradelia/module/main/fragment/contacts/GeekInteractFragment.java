/*
 * Builds the geek interaction tab's view in code: a horizontal row of child tab views above a
 * frame whose id comes from keepContainerId. showSubFragments syncs the child fragment manager
 * with fragmentList in one transaction, removing stale interaction children and adding the ones
 * not yet attached. selectSubFragment then shows the chosen child, hides the rest and marks its
 * tab view. The static alreadyResumed flag is set on the first onResume of any instance, and
 * nothing shown resets it.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interact.InteractFragmentProvider;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 牛人消息页的“互动”Tab: 上面一排子Tab (谁看过我、新职位、对我感兴趣), 下面显示选中的子页面
 */
public class GeekInteractFragment extends BaseInteractFragment implements InteractFragmentProvider {

    private static boolean alreadyResumed;

    private View tabView;
    private MTextView tabTextView;
    private LinearLayout subTabLayout;

    /**
     * 互动页是否已经显示过一次 (之后子页面显示时会自动刷新)
     */
    public static boolean hasAlreadyResumed() {
        return alreadyResumed;
    }

    @Override
    public Fragment getInteractFragmentInstance() {
        return new GeekInteractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        subTabLayout = new LinearLayout(inflater.getContext());
        subTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(subTabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(inflater.getContext());
        // The frame must carry the kept id so that children added with
        // transaction.add(containerId, ...) and those restored after recreation both find it.
        content.setId(keepContainerId(savedInstanceState));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so subTabLayout and the container are ready for the
        // transactions.
        showSubFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        alreadyResumed = true;
    }

    @Override
    public void refreshInteractSubTabs(List<BaseInteractFragment> fragments, int index) {
        super.refreshInteractSubTabs(fragments, index);
        // Before the view exists only the list and index are stored, and onViewCreated shows them
        // later.
        if (getView() != null) {
            showSubFragments();
        }
    }

    private void showSubFragments() {
        subTabLayout.removeAllViews();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment added : getChildFragmentManager().getFragments()) {
            // Interaction children that are no longer in fragmentList are removed, so a replaced
            // list leaves no old pages in the container; other fragment types are left alone.
            if (added instanceof BaseInteractFragment && (fragmentList == null || !fragmentList.contains(added))) {
                transaction.remove(added);
            }
        }
        for (int i = 0; i < LList.getCount(fragmentList); i++) {
            BaseInteractFragment fragment = fragmentList.get(i);
            if (fragment == null) {
                continue;
            }
            View subTab = fragment.getTabView();
            if (subTab != null) {
                // A view can have only one parent, and addView throws if the tab is still attached
                // to an older row.
                if (subTab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) subTab.getParent()).removeView(subTab);
                }
                final int position = i;
                subTab.setOnClickListener(v -> selectSubFragment(position));
                // Width 0 with weight 1 splits the row evenly among the child tabs.
                subTabLayout.addView(subTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
        }
        // Committed at once so the new children report isAdded() before selectSubFragment checks
        // it; state loss is allowed so this can also run after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
        selectSubFragment(index);
    }

    private void selectSubFragment(int position) {
        // Ignores clicks or calls that arrive after detachment, when getChildFragmentManager would
        // throw.
        if (!isAdded()) {
            return;
        }
        // index is stored even when position is out of range, and in that case every added child
        // is hidden.
        index = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < LList.getCount(fragmentList); i++) {
            BaseInteractFragment fragment = fragmentList.get(i);
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            View subTab = fragment.getTabView();
            if (subTab != null) {
                subTab.setSelected(i == position);
            }
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        BaseInteractFragment current = LList.getElement(fragmentList, position);
        if (current != null && current.isAdded()) {
            current.onDisplay();
        }
    }

    @Override
    public View getTabView() {
        // Inflated once with the app context and no parent, then reused; onSelectTabView calls
        // this first so the views exist before they are styled.
        if (tabView == null) {
            tabView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_contacts_tab_num_title, null);
            tabTextView = (MTextView) tabView.findViewById(R.id.tv_name);
            tabTextView.setText("互动");
        }
        return tabView;
    }

    @Override
    public void onSelectTabView(boolean isSelected) {
        getTabView();
        tabView.setBackgroundResource(isSelected ? R.drawable.bg_contact_tab_left_select : R.drawable.bg_contact_tab_left_unselect);
        tabTextView.setTextColor(App.getAppContext().getResources().getColor(isSelected ? R.color.app_green : R.color.app_white));
    }

    @Override
    public void onDisplay() {
        // Forwards display only to the currently selected child.
        BaseInteractFragment current = LList.getElement(fragmentList, index);
        if (current != null && current.isAdded()) {
            current.onDisplay();
        }
    }
}
