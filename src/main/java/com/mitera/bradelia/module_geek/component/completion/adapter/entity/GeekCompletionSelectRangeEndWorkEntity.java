/*
 * Carries the state of the leave-date row: the year and month to show and the WheelListener that
 * receives wheel changes. The constructor passes the constant 14 to the base entity and stores the
 * three values as given, with no range checks.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 牛人完善信息模块：选择离职时间（年、月）
 */
public class GeekCompletionSelectRangeEndWorkEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public WheelListener listener;

    public GeekCompletionSelectRangeEndWorkEntity(int year, int month, WheelListener listener) {
        super(14);
        this.year = year;
        this.month = month;
        this.listener = listener;
    }
}
