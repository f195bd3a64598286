package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页什么都没填写时的提示
 */
public class NoContentHintItemModel implements ListItemModel {
}
