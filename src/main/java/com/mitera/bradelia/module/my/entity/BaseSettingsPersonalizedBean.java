/*
 * Serializable list item whose only data is a view type, fixed at construction, that picks the
 * row's layout.
 */
package com.mitera.bradelia.module.my.entity;

import java.io.Serializable;

/**
 * 个性化服务设置列表的一项，viewType 决定条目样式
 */
public class BaseSettingsPersonalizedBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int viewType;

    public BaseSettingsPersonalizedBean(int viewType) {
        this.viewType = viewType;
    }
}
