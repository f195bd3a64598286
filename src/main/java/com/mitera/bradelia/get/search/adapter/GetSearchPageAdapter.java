/*
 * Supplies a fixed list of fragments to a ViewPager and titles each page from the string resource
 * id held at the same index.
 */
package com.mitera.bradelia.get.search.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GetSearchPageAdapter extends FragmentPagerAdapter {
    private final int[] pageTitleIds;
    private final Context context;
    private ArrayList<Fragment> fragments;

    public GetSearchPageAdapter(Context mContext, FragmentManager fm, int[] pageTitleIds, ArrayList<Fragment> data) {
        super(fm);
        this.pageTitleIds = pageTitleIds;
        this.context = mContext;
        fragments = data;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitleIds must be at least as long as the fragment list; a position past its end
        // throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(pageTitleIds[position]);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
