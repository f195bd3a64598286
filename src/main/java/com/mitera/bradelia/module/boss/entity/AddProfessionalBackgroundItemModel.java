package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页占位：添加职业背景
 */
public class AddProfessionalBackgroundItemModel implements ListItemModel {
}
