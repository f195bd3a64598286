package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页占位：添加教育经历
 */
public class AddEducationalBackgroundItemModel implements ListItemModel {
}
