/*
 * Feeds a ViewPager with a fixed list of BaseFragment pages given at construction.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.base.BaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 牛人F2公司页 - ViewPager Fragment适配器
 */
public class GeekCompanyViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Never replaced, and with no getItemPosition override, pages keep their fragments for the
     * pager's lifetime.
     */
    private final List<BaseFragment> fragments;

    public GeekCompanyViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the visible page is resumed; FragmentPagerAdapter keeps visited fragment instances
        // rather than destroying them.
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
}
