/*
 * Row data for the work-period picker: a year and month, the company name and a WheelListener; it
 * extends the range base entity and passes 13 to its constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 牛人完善信息模块：选择范围工作经历（年、月）
 */
public class GeekCompletionSelectRangeWorkEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = -6285870053463233968L;

    /**
     * 年
     */
    public int year;

    /**
     * 月
     */
    public int month;

    /**
     * 公司名称
     */
    public String company;

    /**
     * 轮滑回调
     */
    public WheelListener listener;


    public GeekCompletionSelectRangeWorkEntity(int year, int month, String company, WheelListener listener) {
        super(13);
        this.year = year;
        this.month = month;
        this.company = company;
        // Company and listener are stored as given and may be null.
        this.listener = listener;
    }
}
