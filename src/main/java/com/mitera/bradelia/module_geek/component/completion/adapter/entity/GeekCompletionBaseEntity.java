/*
 * Abstract base of the completion list items. It stores only the itemType that each subclass
 * passes up.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import java.io.Serializable;

/**
 * 牛人完善信息模块：列表项基类，itemType 决定使用哪个 provider 绑定
 */
public abstract class GeekCompletionBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Public and non-final, so it can change after construction, and the choice of provider
     * follows the new value.
     */
    public int itemType;

    public GeekCompletionBaseEntity(int itemType) {
        this.itemType = itemType;
    }
}
