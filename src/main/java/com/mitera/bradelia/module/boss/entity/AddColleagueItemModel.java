package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页占位：添加工作伙伴
 */
public class AddColleagueItemModel implements ListItemModel {
}
