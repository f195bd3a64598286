/*
 * Feeds a ViewPager with fragments held in one list, which supplies the page count, the page at
 * each position and each tab title. A tab title is not stored separately; it is read back from the
 * page fragment itself.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.module.main.fragment.geek.GListContentFragment;
import com.mitera.bradelia.module.main.fragment.geek.tab.GListStudentFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

/** 学生页面内容 - ViewPager Fragment适配器 */
public class GeekStudentContentViewPagerAdapter extends FragmentPagerAdapter {
    @Override
    public CharSequence getPageTitle(int position) {
        return getFragmentTitle(position);
    }

    private List<GListContentFragment> fragments;

    protected GeekStudentContentViewPagerAdapter(){
        super(null);
    }

    public String getFragmentTitle(int position) {
        // The page is cast to GListStudentFragment, so every fragment in the list must be of that
        // type for its title to be read.
        return ((GListStudentFragment) getItem(position)).getTitle();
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
        // Every page is reported as gone, so the ViewPager asks for its pages again after a data
        // change.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
