/*
 * Feeds a ViewPager2 from a fixed list of GetBaseFragment pages, looking up each page and its
 * title by position through LList. When the lookup returns null, it falls back to a plain Fragment
 * or an empty title.
 */
package com.mitera.bradelia.get.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mitera.bradelia.get.GetBaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GetTopicFragmentAdapter extends FragmentStateAdapter {

    private List<GetBaseFragment> fragments;

    public GetTopicFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<GetBaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        GetBaseFragment baseFragment = LList.getElement(fragments, position);
        // createFragment is declared @NonNull by FragmentStateAdapter, so a null lookup is
        // replaced with an empty Fragment rather than passed on.
        return baseFragment != null ? baseFragment : new Fragment();
    }

    @Override
    public int getItemCount() {
        return LList.getCount(fragments);
    }

    public String getFragmentTitle(int position) {
        GetBaseFragment baseFragment = LList.getElement(fragments, position);
        return baseFragment != null ? baseFragment.getTitle() :"";
    }
}
