/*
 * A list item that carries its own child items for an inner list.
 */
package com.mitera.bradelia.common.adapter;

import java.util.List;

/**
 * 自带子列表的一项（如工作经历区块），子项由内层列表渲染。
 */
public interface SubItemsModel extends ListItemModel {
    List<? extends ListItemModel> getSubItemModels();
}
