/*
 * Compares old and new form rows when the list is rebuilt, matching rows by type only.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.utils;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;

import java.util.List;

/**
 * 表单重建前后逐行比较：同一种行算同一项；行里的内容取自正在编辑的职位，每次都重新绑定
 */
public class PositionItemDiffUtil extends BaseQuickDiffCallback<PositionBaseEntity> {

    public PositionItemDiffUtil(List<PositionBaseEntity> newList) {
        super(newList);
    }

    @Override
    protected boolean areItemsTheSame(PositionBaseEntity oldItem, PositionBaseEntity newItem) {
        // Two rows of the same kind match even when they are new entity objects.
        return oldItem.getItemType() == newItem.getItemType();
    }

    @Override
    protected boolean areContentsTheSame(PositionBaseEntity oldItem, PositionBaseEntity newItem) {
        // Always false, so every matched row is reported as changed and bound again.
        return false;
    }
}
