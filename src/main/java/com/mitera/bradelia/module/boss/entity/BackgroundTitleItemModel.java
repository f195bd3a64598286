/*
 * Mutable list item holding the background image url for the homepage editor.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页编辑页的背景图
 */
public class BackgroundTitleItemModel implements ListItemModel {
    public String backgroundUrl;
}
