/*
 * Supplies a fixed list of BaseContactTabFragment pages to a FragmentPagerAdapter and lets the
 * same fragments act as the tab strip's views. Tab selection and double-click events are forwarded
 * to the fragment at that position. Unread-count listeners registered for position 1 are refreshed
 * when they are added and again on each notifyNoneReadListeners call.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.views.PagerSlidingTabStrip3;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息TAB适配器
 */
public class ContactsFragmentPagerAdapter<T extends BaseContactTabFragment> extends FragmentPagerAdapter
        implements PagerSlidingTabStrip3.TabViewProvider, PagerSlidingTabStrip3.TabEventListener {

    private List<T> fragments;
    private final List<NoneReadListener> listeners = new ArrayList<>();

    public ContactsFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        // With this behavior, only the current page's fragment reaches the resumed state, and the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return LList.getElement(fragments, position);
    }

    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }

    @Override
    public View getTabView(int position) {
        BaseContactTabFragment fragment = LList.getElement(fragments, position);
        // A missing fragment at this position yields a null tab view rather than a call on null.
        return fragment != null ? fragment.getTabView() : null;
    }

    @Override
    public void onTabSelected(int position, boolean isSelected) {
        BaseContactTabFragment fragment = LList.getElement(fragments, position);
        if (fragment != null) {
            fragment.onSelectTabView(isSelected);
        }
    }

    @Override
    public void onTabDoubleClick(View tabView, int position) {
        BaseContactTabFragment fragment = LList.getElement(fragments, position);
        if (fragment != null) {
            fragment.onDoubleClickTab();
        }
    }

    /**
     * Only position 1 registers a listener, and calls for other positions are ignored. The
     * listener is refreshed at once so it starts in sync. No duplicate check is made, so adding
     * the same listener twice makes it fire twice.
     */
    public void addNoneReadListener(int position, NoneReadListener listener) {
        if (position == 1) {
            listeners.add(listener);
            listener.onRefreshNoneRead();
        }
    }

    public void notifyNoneReadListeners() {
        for (NoneReadListener listener : listeners) {
            // Null entries are skipped instead of failing the loop.
            if (listener == null) continue;
            listener.onRefreshNoneRead();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 have their own titles, and every other position falls through to the
        // last return.
        if (position == 0) {
            return "";
        } else if (position == 1) {
            return "";
        }
        return "";
    }

    public interface NoneReadListener {
        void onRefreshNoneRead();
    }
}
