/*
 * Mutable pair of image addresses; TrendImagesItemModel fills both and uses tiny for large when no
 * large address exists.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 动态里的一张图片：tiny 缩略图，large 大图
 */
public class TrendImageItemModel implements ListItemModel {
    public String tiny;
    public String large;
}
