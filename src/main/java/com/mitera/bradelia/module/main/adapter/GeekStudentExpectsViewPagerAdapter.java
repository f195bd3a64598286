/*
 * Feeds a ViewPager from a replaceable list of student fragments and reads each tab title from its
 * fragment. Replacing the list first removes the old fragments from the FragmentManager given to
 * the constructor and applies that removal at once, so the pager cannot find and reuse them. Every
 * position is reported as POSITION_NONE, so the pager rebuilds its pages from the new list.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.module.main.fragment.geek.tab.GListStudentFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/** 学生意向 - ViewPager Adapter */
public class GeekStudentExpectsViewPagerAdapter extends FragmentPagerAdapter {
    @Override
    public CharSequence getPageTitle(int position) {
        return getFragmentTitle(position);
    }

    private FragmentManager fragmentManager;
    /**
     * This list is set when declared, so it is already empty when the constructor calls
     * setFragments, and the removal step is skipped on that first call.
     */
    private List<GListStudentFragment> fragments = new ArrayList<>();

    public GeekStudentExpectsViewPagerAdapter(FragmentManager fm, List<GListStudentFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        setFragments(fragments);
    }

    public void setFragments(List<GListStudentFragment> fragments) {
        // 原来的 Fragment 存在时先移除
        if (this.fragments.size() > 0){
            // All old fragments are removed in one transaction. commitAllowingStateLoss allows
            // this even after the host's state has been saved, and executePendingTransactions
            // applies it before the new list is installed.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments){
                ft.remove(fragment);
            }
            // An exception from committing or executing is printed and swallowed, so the list is
            // replaced either way.
            try {
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // The caller's elements are copied into this adapter's own list, so later changes to the
        // caller's list do not reach the adapter. The argument must not be null, because addAll
        // would throw.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    public String getFragmentTitle(int position) {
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
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
