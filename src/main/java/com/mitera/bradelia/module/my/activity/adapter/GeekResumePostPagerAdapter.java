/*
 * Serves a caller-supplied list of fragments to a ViewPager, reading items and the count through
 * LList helpers. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes
 * the pager drop and re-create each page and show the list's current contents.
 */
package com.mitera.bradelia.module.my.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.base.BaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GeekResumePostPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor stores the caller's list reference, so later edits to that list show after a
     * notify.
     */
    private List<BaseFragment> fragments;

    public GeekResumePostPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
