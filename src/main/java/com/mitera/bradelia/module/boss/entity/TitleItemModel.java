/*
 * Holds a single immutable title string as an item model, for adapters that take ListItemModel
 * entries.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 标题项目
 */

public class TitleItemModel implements ListItemModel {
    public final String title;

    public TitleItemModel(String title) {
        this.title = title;
    }
}
