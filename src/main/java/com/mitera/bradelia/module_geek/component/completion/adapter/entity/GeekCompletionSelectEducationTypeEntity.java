/*
 * Row data for the full-time or part-time choice, holding the current education type and a
 * CodeSelectListener for the pick; it passes 17 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.CodeSelectListener;

/**
 * 完善个人信息页：全日制/非全日制
 */
public class GeekCompletionSelectEducationTypeEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -6617548807738639427L;

    /**
     * 学历类型
     */
    public int educationType;

    /**
     * 选择数据类型回调
     */
    public CodeSelectListener listener;


    public GeekCompletionSelectEducationTypeEntity(int educationType, CodeSelectListener listener) {
        super(17);
        this.educationType = educationType;
        // Values are stored unchecked.
        this.listener = listener;
    }
}
