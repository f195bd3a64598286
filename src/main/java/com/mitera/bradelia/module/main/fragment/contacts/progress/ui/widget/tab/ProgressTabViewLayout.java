/*
 * A tab strip over a ViewPager2: a horizontal RecyclerView driven by TabAdapter shows the tabs,
 * and the pager shows the matching fragments through SubInteractVpAdapter. The fragments and
 * tabInfos lists hold the state; setFragments or addFragment fill them, and refresh pushes them to
 * the tab adapter, the selection and the pager in that order. A tab click sets the pager item. The
 * pager's page-selected callback then highlights the tab and tells that page's fragment it was
 * shown.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.SubInteractVpAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactNotifyTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseLifecycleFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class ProgressTabViewLayout extends LinearLayout {
    protected ViewPager2 viewPager;

    protected RecyclerView recyclerView;
    protected final List<Fragment> fragments = new ArrayList();
    protected final List<TabInfo> tabInfos = new ArrayList<>();
    protected TabAdapter tabAdapter;
    protected SubInteractVpAdapter vpAdapter;

    public ProgressTabViewLayout(Context context) {
        this(context, null);
    }

    public ProgressTabViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTabViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // initViews must run first, since setupPager and setupTabs use the viewPager and
        // recyclerView fields it fills.
        initViews(context);
        // init viewPager2 to show fragments
        setupPager(context);
        // init recycleView to show tab
        setupTabs(context);
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

    protected void initViews(Context context) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.view_new_tab_layout, this, true);
        recyclerView = content.findViewById(R.id.mRecycleView);
        viewPager = content.findViewById(R.id.viewpager);
    }

    protected void setupPager(Context context) {
        // Every page change, whether from a swipe or a tab click, flows through here, so the tab
        // highlight and the fragment notices stay in one place.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                syncTabSelection();
                notifyFragmentVisible(position);
                notifyFragmentSelected(position);
            }
        });
        // The view must be created with a FragmentActivity context, or this cast throws.
        vpAdapter = new SubInteractVpAdapter((FragmentActivity) context);
        viewPager.setAdapter(vpAdapter);
    }

    protected void setupTabs(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        tabAdapter = new TabAdapter(context);
        // Stretched tabs share the screen width, as computed in TabAdapter.adjustItemWidth.
        tabAdapter.setStretchTabs(true);
        tabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        recyclerView.setAdapter(tabAdapter);
    }

    private void notifyFragmentVisible(int index) {
        Fragment fragment = LList.getElement(fragments, index);
        // Pages that are not a BaseInteractFragment get no auto-refresh call.
        if (fragment == null || !(fragment instanceof BaseInteractFragment)) {
            return;
        }
        ((BaseInteractFragment) fragment).setAutoRefresh();
    }

    private void notifyFragmentSelected(int index) {
        Fragment fragment = LList.getElement(fragments, index);
        if (fragment == null || !(fragment instanceof BaseLifecycleFragment)) {
            return;
        }
        ((BaseLifecycleFragment) fragment).onPageSelected();
    }

    public void setCurrentItem(int index) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(index);
        }
    }

    public int getCurrentItem() {
        if (this.viewPager != null) {
            return this.viewPager.getCurrentItem();
        }
        // Returns 0 before the pager exists.
        return 0;
    }

    private void refreshPager() {
        if (vpAdapter != null) {
            // -1 is ViewPager2's default limit, which leaves offscreen pages to the RecyclerView
            // cache instead of keeping extra pages built.
            viewPager.setOffscreenPageLimit(-1);
            vpAdapter.setFragments(fragments);
            vpAdapter.notifyDataSetChanged();
        }
    }

    public void setFragments(List<BaseInteractFragment> targetFragments) {
        fragments.clear();
        if (!LList.isEmpty(targetFragments)) {
            fragments.addAll(targetFragments);
        }
        tabInfos.clear();
        // Only fragments with a non-empty tab name get a tab entry, while every fragment still
        // becomes a page.
        for (BaseContactNotifyTabFragment fragmentNotify : targetFragments) {
            if (fragmentNotify == null || TextUtils.isEmpty(fragmentNotify.getTabName())) {
                continue;
            }
            tabInfos.add(fragmentNotify.getTabInfo());
        }
        refresh();
    }

    public void addFragment(BaseInteractFragment fragment) {
        fragments.add(fragment);
        // Unlike setFragments, this adds a tab for the fragment without checking its name.
        tabInfos.add(fragment.getTabInfo());
        refresh();
    }

    /**
     * Tabs are replaced before the selection is synced, so the highlight index lands on the new
     * list.
     */
    public void refresh() {
        updateTabs();
        syncTabSelection();
        refreshPager();
    }

    private void syncTabSelection() {
        if (tabAdapter != null) {
            // Both the highlight and the scroll use the pager's current item, so the selected tab
            // is brought into view.
            tabAdapter.setSelectedIndex(viewPager.getCurrentItem());
            recyclerView.scrollToPosition(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void updateTabs() {
        if (tabAdapter != null) {
            tabAdapter.setTabs(tabInfos);
        }
    }
}
