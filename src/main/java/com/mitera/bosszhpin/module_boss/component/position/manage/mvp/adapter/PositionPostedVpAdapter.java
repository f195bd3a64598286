/*
 * Feeds a ViewPager2 from the PositionListManagementFragment tabs given at construction. The tabs
 * are copied into an internal list, so later changes to the caller's list are not seen. The page
 * count and titles come from that list. createFragment returns the stored instance for a position,
 * or a blank Fragment when there is none.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class PositionPostedVpAdapter extends FragmentStateAdapter {
    private List<PositionListManagementFragment> fragments = new ArrayList<>();

    public PositionPostedVpAdapter(@NonNull FragmentActivity fragmentActivity,
                                   List<PositionListManagementFragment> fragments) {
        super(fragmentActivity);
        this.fragments.clear();
        // A null or empty list leaves zero pages.
        if (!LList.isEmpty(fragments)) {
            this.fragments.addAll(fragments);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = LList.getElement(fragments, position);
        // When getElement yields null, a blank Fragment is returned instead, so the @NonNull
        // contract holds.
        if (fragment != null) return fragment;
        return new Fragment();
    }

    public String getTitle(int position) {
        PositionListManagementFragment fragment = LList.getElement(fragments, position);
        if (fragment != null) return fragment.getTitle();
        return "";
    }


    @Override
    public int getItemCount() {
        return LList.getCount(fragments);
    }


}
