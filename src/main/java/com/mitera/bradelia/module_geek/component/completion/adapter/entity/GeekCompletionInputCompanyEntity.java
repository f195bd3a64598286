/*
 * Row data for the company-name input, holding the current text and the InputChangeListener that
 * edits are reported to; it passes 10 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

/**
 * 牛人完善信息模块：输入公司名称适配器结构
 */
public class GeekCompletionInputCompanyEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 3441930329553589598L;

    /**
     * 输入的公司名称
     */
    public String company;

    /**
     * 输入回调监听
     */
    public GeekCompletionInputView.InputChangeListener listener;


    public GeekCompletionInputCompanyEntity(String company, GeekCompletionInputView.InputChangeListener listener) {
        super(10);
        this.company = company;
        // The listener is stored as given and may be null; this class never calls it.
        this.listener = listener;
    }
}
