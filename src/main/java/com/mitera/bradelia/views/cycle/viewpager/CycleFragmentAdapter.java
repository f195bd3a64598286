/*
 * Fragment pager adapter that looks up each page in a fragment list by position and reports a
 * count stored in a separate field.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.List;

public class CycleFragmentAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;
    private int count;

    @Override
    public Fragment getItem(int position) {
        // Lookup goes through LList.getElement rather than indexing the list directly.
        return LList.getElement(fragments, position);
    }
    @Override
    public int getCount() {
        return count;
    }

    protected CycleFragmentAdapter() {
        super(null);
    }
}
