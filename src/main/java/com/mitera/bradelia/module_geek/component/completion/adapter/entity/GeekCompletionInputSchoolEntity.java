/*
 * Row data for the school input, pairing a prompt title with the entered school name and an
 * InputChangeListener; it passes 18 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

/**
 * 完善个人信息页：基本输入控件(学校)
 */
public class GeekCompletionInputSchoolEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 6377924753843562889L;

    /**
     * 输入提示标语
     */
    public String title;

    /**
     * 输入的学校名称
     */
    public String school;

    /**
     * 输入回调监听
     */
    public GeekCompletionInputView.InputChangeListener listener;


    public GeekCompletionInputSchoolEntity(String title, String school, GeekCompletionInputView.InputChangeListener listener) {
        super(18);
        this.title = title;
        this.school = school;
        // Arguments are stored as given, with no null or empty check on the strings.
        this.listener = listener;
    }
}
