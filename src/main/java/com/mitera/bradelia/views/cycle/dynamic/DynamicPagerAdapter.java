/*
 * Feeds a fragment list to a state-saving pager, with an optional placeholder page from
 * DynamicFragment at either end. setSlide must run before setFragments. setSlide always turns the
 * header flag off and sets the trailing flag from its argument. setFragments replaces the page
 * list, and getItem and getCount read from it.
 */
package com.mitera.bradelia.views.cycle.dynamic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DynamicPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Boxed so that null means setSlide has not been called; setFragments checks for that.
     */
    private Boolean hasHeaderItem;
    private Boolean hasLoadMoreItem;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public DynamicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setSlide(boolean slide) {
        this.hasHeaderItem = false;
        this.hasLoadMoreItem = slide;
    }

    public void setFragments(List<BaseFragment> list) {
        if (hasHeaderItem == null || hasLoadMoreItem == null) {
            throw new NullPointerException("需要先调用setSlide");
        }

        // An empty list returns early, so the pages from an earlier call stay in place instead of
        // being cleared.
        if (list.isEmpty()) {
            return;
        }

        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        // For example, three fragments with slide set to true give four pages, and the last one is
        // the load-more placeholder.
        fragments.addAll(list);
        if (hasHeaderItem) {
            fragments.add(0, DynamicFragment.newInstance(true));
        }
        if (hasLoadMoreItem) {
            fragments.add(DynamicFragment.newInstance(false));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
