/*
 * List item carrying one mutable text field, set directly by its creator.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 我的优势：一段文字
 */
public class MyAdvantageItemModel implements ListItemModel {
    public String text;
}
