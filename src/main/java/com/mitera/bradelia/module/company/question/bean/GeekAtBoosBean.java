/*
 * Serializable row for the ask-a-boss topic list; getItemType hands itemType to the multi-type
 * adapter so group headers and topic rows get their own layouts.
 */
package com.mitera.bradelia.module.company.question.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 牛人向 boss 提问的话题；itemType 0 为分组标题，1 为话题（identity：0 牛人，1 boss）
 */
public class GeekAtBoosBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public int identity;
    public String title;
    public String themeTag;
    // 分组是否收起
    public boolean close;

    @Override
    public int getItemType() {
        return itemType;
    }
}
