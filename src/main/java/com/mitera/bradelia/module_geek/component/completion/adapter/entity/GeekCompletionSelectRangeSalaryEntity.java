/*
 * Row data for the expected-salary range picker: a low and high bound and a WheelListener; it
 * extends the range base entity and passes 61 to its constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 牛人完善信息模块：选择范围期望薪资（最小、最大）
 */
public class GeekCompletionSelectRangeSalaryEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = -3652540984974306699L;

    /**
     * 最小薪资
     */
    public int lowSalary = -1;

    /**
     * 最大薪资
     */
    public int highSalary = -1;

    /**
     * 轮滑选择回调
     */
    public WheelListener listener;


    public GeekCompletionSelectRangeSalaryEntity(int lowSalary, int highSalary, WheelListener listener) {
        super(61);
        this.lowSalary = lowSalary;
        this.highSalary = highSalary;
        this.listener = listener;
    }
}
