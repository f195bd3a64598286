/*
 * Row data for the name input, holding the entered name and a ValueListener for changes; it passes
 * 1 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.ValueListener;

/**
 * 牛人完善信息模块：输入姓名页数据
 */
public class GeekCompletionInputNameEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -5065574562977308283L;

    /**
     * 输入的姓名
     */
    public String name;

    /**
     * 输入回调监听
     */
    public ValueListener listener;


    public GeekCompletionInputNameEntity(String name, ValueListener listener) {
        super(1);
        this.name = name;
        // The listener is only stored; nothing here invokes it.
        this.listener = listener;
    }
}
