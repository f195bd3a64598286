package com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 进展列表的一行：列表按 getItemType 选布局（4096/4097 为 Boss 侧，8192/8193 为牛人侧，1 为底部）
 */
public interface IProgressItemData extends MultiItemEntity {
}
