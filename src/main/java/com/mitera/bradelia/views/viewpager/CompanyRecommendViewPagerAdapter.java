/*
 * Feeds a ViewPager a list of fragments copied from the one passed in, so later changes to the
 * caller's list do not reach the adapter.
 */
package com.mitera.bradelia.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class CompanyRecommendViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public CompanyRecommendViewPagerAdapter(FragmentManager fm, List<Fragment> fgs) {
        super(fm);
        fragments.clear();

        if (!LList.isEmpty(fgs)) {
            fragments.addAll(fgs);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return LList.getElement(fragments, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed whenever
        // notifyDataSetChanged is called, so all pages are rebuilt.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }
}
