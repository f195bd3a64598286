package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager2 adapter over a replaceable fragment list. Each item id is derived from the
 * fragment's identity, so swapping the list leads the pager to treat changed fragments as new
 * items.
 */
public class SubInteractVpAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public SubInteractVpAdapter(FragmentActivity fragment) {
        super(fragment);
    }

    /**
     * Copies the given list into the held list, and a null or empty list leaves the adapter empty.
     * No change notification is sent from this method.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        if (!LList.isEmpty(fragments)) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public long getItemId(int position) {
        Fragment item = LList.getElement(fragments, position);
        // The fragment's hashCode is the id, and the position is the fallback when there is no
        // fragment.
        return item != null ? item.hashCode() : position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Any id produced by a current position counts as contained. Only unmatched ids fall back
        // to the superclass check.
        for (int i = 0; i < fragments.size(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return super.containsItem(itemId);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = LList.getElement(fragments, position);
        // A blank Fragment is returned rather than null when the list has no entry at this
        // position.
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(fragments);
    }
}
