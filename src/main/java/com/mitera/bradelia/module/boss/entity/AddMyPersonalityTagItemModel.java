package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页占位：添加性格标签
 */
public class AddMyPersonalityTagItemModel implements ListItemModel {
}
