/*
 * Mutable list item holding the avatar url and name for the homepage editor.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页编辑页的头像与姓名
 */
public class HeadIconItemModel implements ListItemModel {
    public String headUrl;
    public String name;
}
