/*
 * Row data for the total-experience picker: a year and month and a WheelListener for wheel
 * changes; it extends the range base entity and passes 12 to its constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 牛人完善信息模块：选择范围总经历（年、月）
 */
public class GeekCompletionSelectRangeCareerEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = -316663862570363335L;

    /**
     * 年
     */
    public int year;

    /**
     * 月
     */
    public int month;

    /**
     * 轮滑回调
     */
    public WheelListener listener;


    public GeekCompletionSelectRangeCareerEntity(int year, int month, WheelListener listener) {
        super(12);
        this.year = year;
        this.month = month;
        // Values are stored as given.
        this.listener = listener;
    }
}
