/*
 * Supplies a view pager with the list of fragments passed to the constructor, one page per entry,
 * and relies on FragmentPagerAdapter for how pages are created and kept.
 */
package com.mitera.bradelia.module.tutorial.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class TutorialVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public TutorialVpAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        // When LList reports a count of zero or less, null is returned without indexing the list;
        // otherwise the entry at the position is returned as is.
        return LList.getCount(fragments) <= 0 ? null : (fragments.get(position) == null ? null : fragments.get(position));
    }

    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }
}
