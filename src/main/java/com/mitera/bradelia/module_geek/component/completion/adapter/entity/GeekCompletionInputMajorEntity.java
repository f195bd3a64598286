/*
 * Row data for the major input, holding the major text, the school name and the
 * InputChangeListener for edits; it passes 19 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

/**
 * 完善个人信息页：基本输入控件(专业)
 */
public class GeekCompletionInputMajorEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 6377924753843562889L;

    /**
     * 输入的主修专业描述
     */
    public String major;

    /**
     * 学校名称
     */
    public String school;

    /**
     * 输入回调监听
     */
    public GeekCompletionInputView.InputChangeListener listener;


    public GeekCompletionInputMajorEntity(String major, String school, GeekCompletionInputView.InputChangeListener listener) {
        super(19);
        this.major = major;
        // Nothing is checked here; null strings and a null listener are stored as given.
        this.school = school;
        this.listener = listener;
    }
}
