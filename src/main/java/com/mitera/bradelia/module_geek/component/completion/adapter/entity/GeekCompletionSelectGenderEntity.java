/*
 * Row data for the gender choice, holding the current gender value and a ValueListener; it passes
 * 2 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.ValueListener;

/**
 * 完善个人信息页：选择性别数据
 */
public class GeekCompletionSelectGenderEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -8707014999663755591L;

    /**
     * 性别
     */
    public int gender;

    /**
     * 数值回调
     */
    public ValueListener listener;


    public GeekCompletionSelectGenderEntity(int gender, ValueListener listener) {
        super(2);
        this.gender = gender;
        // Gender is stored without a range check.
        this.listener = listener;
    }
}
