package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.List;

public class ReUsePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * Both maps are keyed by a fragment's hashCode, the same value getItemId returns, so
     * getItemPosition can match a pager object to its tags.
     */
    private SparseArrayCompat<String> itemTags = new SparseArrayCompat<>();
    private SparseArrayCompat<String> activeTags = new SparseArrayCompat<>();

    /**
     * The constructor passes a null FragmentManager to the superclass and is protected, so only
     * subclasses can create one.
     */
    protected ReUsePagerAdapter() {
        super(null);
    }

    @Override
    public int getItemPosition(Object object) {
        // The lookup key is the object's hashCode. A page whose hashCode has no item tag is
        // reported as POSITION_NONE.
        int currentItemId = object.hashCode();
        String tag = itemTags.get(currentItemId);

        if (tag == null)                       // step1: 尚未获取到 Item 标签;
            return POSITION_NONE;
        else {
            int actvTagsCount = activeTags.size();

            for (int i = 0; i < actvTagsCount; i++) {
                int itemID = activeTags.keyAt(i);

                if (itemID == currentItemId)
                {
                    String activeTag = activeTags.get(itemID);
                    return tag.equals(activeTag) ? POSITION_UNCHANGED : POSITION_NONE; // step3: 当标签内容有差异的 Item 需要重建 View;
                }
            }

            // A tagged item that has no entry in activeTags counts as unchanged.
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return LList.getElement(fragments, i);
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode serves as the stable id, which keeps ids in step with the keys
        // getItemPosition uses.
        return getItem(position).hashCode();
    }

    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }
}
