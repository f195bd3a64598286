/*
 * Placeholder list item prompting the talent view to be filled in, holding only that page's url.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页占位：填写老板人才观，url 为填写页地址
 */
public class AddBossTalentViewItemModel implements ListItemModel {
    public final String url;

    public AddBossTalentViewItemModel(String url) {
        this.url = url;
    }
}
