/*
 * Row data for the birthday picker: a year and month plus two callbacks, a ValueListener for
 * values and a WheelListener for wheel moves. It extends the range base entity and passes 3 to its
 * constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.ValueListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 完善个人信息页：选择生日
 */
public class GeekCompletionSelectBirthdayEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = -2163612474295615579L;

    /**
     * 年
     */
    public int year;

    /**
     * 月
     */
    public int month;

    /**
     * 数值回调
     */
    public ValueListener listener;

    /**
     * 轮滑选择回调
     */
    public WheelListener wheelListener;


    public GeekCompletionSelectBirthdayEntity(int year, int month, ValueListener listener, WheelListener wheelListener) {
        super(3);
        this.year = year;
        this.month = month;
        this.listener = listener;
        // Year and month are stored without range checks.
        this.wheelListener = wheelListener;
    }
}
