/*
 * Supplies a fixed list of fragments as ViewPager pages through FragmentStatePagerAdapter. The
 * caller's list is copied at construction, so later changes to that list are not seen here.
 */
package com.mitera.bradelia.get.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class GetCardGroupViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public GetCardGroupViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments.clear();
        if (!LList.isEmpty(fragments)) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return LList.getElement(fragments, position);
    }


    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }

    /**
     * Returning POSITION_NONE makes every existing page count as removed on notifyDataSetChanged,
     * so the pager destroys and recreates all of them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
