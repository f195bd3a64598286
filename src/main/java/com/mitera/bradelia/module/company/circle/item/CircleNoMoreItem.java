package com.mitera.bradelia.module.company.circle.item;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 公司圈列表末尾「没有更多了」
 */
public class CircleNoMoreItem implements ListItemModel {
}
