package com.mitera.bradelia.business.block.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * VIP4权益列表的一项；类型 1: 顶部介绍, 2: 分节标题, 3: 权益项, 4: 底部提示
 */
public abstract class BaseVip4ItemEntity implements MultiItemEntity {
}
