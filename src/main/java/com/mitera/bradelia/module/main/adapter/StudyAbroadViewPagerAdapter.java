/*
 * Feeds a ViewPager with one StudyAbroadListFragment per topic and lets the topic list be swapped
 * at runtime.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.module.main.fragment.StudyAbroadListFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 留学页各主题列表的 ViewPager 适配器
 */
public class StudyAbroadViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<StudyAbroadListFragment> fragments;

    public StudyAbroadViewPagerAdapter(FragmentManager fm, List<StudyAbroadListFragment> fragments) {
        // Only the visible page is resumed; off-screen pages may be destroyed with their state
        // saved.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setFragments(List<StudyAbroadListFragment> fragments) {
        this.fragments = fragments;
        // Together with POSITION_NONE in getItemPosition, this makes the pager drop every current
        // page and rebuild all of them from the new list.
        notifyDataSetChanged();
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
        return POSITION_NONE;
    }
}
