/*
 * Abstract base for wheel-style range items. It adds no fields and passes the caller's itemType
 * straight to the base.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：范围选择（轮滑）类列表项基类
 */
public abstract class GeekCompletionSelectRangeBaseEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 1L;

    public GeekCompletionSelectRangeBaseEntity(int itemType) {
        super(itemType);
    }
}
