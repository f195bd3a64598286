/*
 * Compares two lists of job info beans for a RecyclerView update. Items are matched by index
 * through LList lookups, and a null entry on either side always counts as different. Rows with the
 * same viewType are treated as the same item, and their contents as equal when their hash codes
 * match.
 */
package com.mitera.bradelia.module.position.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class DiffJobItemCallback extends DiffUtil.Callback {
    private List<BaseJobInfoBean> newList;
    private List<BaseJobInfoBean> oldList;

    public static DiffUtil.DiffResult diff(List<BaseJobInfoBean> oldList, List<BaseJobInfoBean> newList) {
        // Passing false turns off move detection, so a reordered item is reported as a removal
        // plus an insertion.
        return DiffUtil.calculateDiff(new DiffJobItemCallback(oldList, newList), false);
    }

    public DiffJobItemCallback(List<BaseJobInfoBean> oldList, List<BaseJobInfoBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return LList.getCount(this.oldList);
    }

    @Override
    public int getNewListSize() {
        return LList.getCount(this.newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BaseJobInfoBean oldItem = LList.getElement(this.oldList, oldItemPosition);
        BaseJobInfoBean newItem = LList.getElement(this.newList, newItemPosition);
        // Identity depends only on viewType, so any two rows of the same view type are paired, and
        // areContentsTheSame() then decides whether the row is rebound.
        return !(oldItem == null || newItem == null || oldItem.viewType != newItem.viewType);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BaseJobInfoBean oldItem = LList.getElement(this.oldList, oldItemPosition);
        BaseJobInfoBean newItem = LList.getElement(this.newList, newItemPosition);
        // Contents count as unchanged when hashCode() values are equal, so the bean's hashCode
        // decides which rows are redrawn.
        return !(oldItem == null || newItem == null || oldItem.hashCode() != newItem.hashCode());
    }
}
