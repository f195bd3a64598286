/*
 * Supplies the item and content tests a list diff uses for the completion list: two entries count
 * as the same row when their item types match, and as unchanged when their hash codes match. Every
 * list element must be a GeekCompletionBaseEntity, or the casts fail.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.diff;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;

import java.util.List;

/**
 * 牛人完善信息模块：做多类型的差量更新策略
 */
public class CompletionItemDiffUtil extends BaseQuickDiffCallback {

    public CompletionItemDiffUtil(List oldList) {
        super(oldList);
    }

    // 判断列表项内容是否相同
    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isContentSame((GeekCompletionBaseEntity) oldItem, (GeekCompletionBaseEntity) newItem);
    }

    // 判断是否为同一列表项
    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isItemTypeSame((GeekCompletionBaseEntity) oldItem, (GeekCompletionBaseEntity) newItem);
    }

    // 匹配列表项布局（ItemType）是否相同
    protected boolean isItemTypeSame(GeekCompletionBaseEntity oldItem, GeekCompletionBaseEntity newItem) {
        return oldItem.itemType == newItem.itemType;
    }

    // 判断列表项内容是否匹配：比较hashCode
    protected boolean isContentSame(GeekCompletionBaseEntity oldItem, GeekCompletionBaseEntity newItem) {
        // Equal hashes mean no redraw, so an edit that leaves hashCode unchanged is not shown.
        return oldItem.hashCode() == newItem.hashCode();
    }
}
