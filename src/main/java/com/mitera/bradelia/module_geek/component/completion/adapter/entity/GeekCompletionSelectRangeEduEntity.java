/*
 * Row data for the education-period picker: a year and month, the degree code, school and major
 * names and a WheelListener; it extends the range base entity and passes 20 to its constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

/**
 * 牛人完善信息模块：选择范围教育经历（年、月）
 */
public class GeekCompletionSelectRangeEduEntity extends GeekCompletionSelectRangeBaseEntity {

    private static final long serialVersionUID = 6390239169043435499L;

    /**
     * 学历编码
     */
    public int degreeCode;

    /**
     * 学校名称
     */
    public String school;

    /**
     * 专业名称
     */
    public String major;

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


    public GeekCompletionSelectRangeEduEntity(long degree, int year, int month, String school, String major, WheelListener listener) {
        super(20);
        // The long degree is narrowed to int, keeping only its low 32 bits; e.g. 201 stays 201.
        this.degreeCode = (int) degree;
        this.year = year;
        this.month = month;
        this.school = school;
        this.major = major;
        this.listener = listener;
    }
}
