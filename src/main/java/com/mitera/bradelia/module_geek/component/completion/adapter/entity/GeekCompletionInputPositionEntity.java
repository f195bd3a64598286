/*
 * Row data for the job-title input: the entered title, an InputChangeListener for edits and an
 * ErrorTipsSetter for error hints; it passes 9 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

/**
 * 牛人完善信息模块：输入职位名适配器结构
 */
public class GeekCompletionInputPositionEntity extends GeekCompletionBaseEntity {

    /**
     * 页面来源：期望职位
     */
    public static final int FROM_EXPECT = 1;

    private static final long serialVersionUID = 8267747560336032233L;

    /**
     * 输入的职位名称
     */
    public String title;

    /**
     * 输入回调监听
     */
    public GeekCompletionInputView.InputChangeListener listener;

    /**
     * 输入错误提示设置
     */
    public GeekCompletionInputView.ErrorTipsSetter errorTipsSetter;


    public GeekCompletionInputPositionEntity(String title, GeekCompletionInputView.InputChangeListener listener, GeekCompletionInputView.ErrorTipsSetter errorTipsSetter) {
        super(9);
        this.title = title;
        this.listener = listener;
        // Both callbacks are stored as given and may be null; this class only holds them.
        this.errorTipsSetter = errorTipsSetter;
    }
}
