/*
 * Immutable placeholder item; title and subtitle are fixed at construction and may be null, as the
 * constructor does not check them.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 暂无信息的占位项：标题与副标题
 */
public class NoInfoModel implements ListItemModel {
    public final String title;
    public final String subtitle;

    public NoInfoModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
