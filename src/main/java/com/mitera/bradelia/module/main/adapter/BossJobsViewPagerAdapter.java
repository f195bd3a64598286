/*
 * Feeds a ViewPager with one BListFragment per job, taking each page title from the fragment's
 * getTabTag. The pages come from a caller-held list that setFragments can swap.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.module.main.fragment.boss.tab.BListFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * Boss F1 每个职位一页牛人列表，标题为职位名
 */
public class BossJobsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BListFragment> fragments;

    public BossJobsViewPagerAdapter(FragmentManager fm, List<BListFragment> fragments) {
        // Only the visible page is moved to RESUMED; the others stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setFragments(List<BListFragment> fragments) {
        // Swapping the list alone does not redraw. The pager picks up the new list on its next
        // notifyDataSetChanged, when POSITION_NONE rebuilds every page.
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
    public int getItemPosition(Object object) {
        // 职位列表变化后页面重建
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BListFragment fragment = LList.getElement(fragments, position);
        return fragment != null ? fragment.getTabTag() : null;
    }
}
