/*
 * Backs a ViewPager with a list of BaseFragment pages through FragmentStatePagerAdapter, getting
 * each page and the page count by position through LList.
 */
package com.mitera.bradelia.get.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.base.BaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class NotificationPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public NotificationPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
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
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as moved on notifyDataSetChanged, so
        // it rebuilds all pages after the list changes.
        return POSITION_NONE;
    }

}
