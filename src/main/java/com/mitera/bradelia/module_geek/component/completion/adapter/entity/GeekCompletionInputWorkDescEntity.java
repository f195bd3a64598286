/*
 * Row data holding only the typed work description text; it passes 15 to the base constructor and
 * carries no listener.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：输入工作内容描述适配器结构
 */
public class GeekCompletionInputWorkDescEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -1028817003013838174L;

    /**
     * 输入的工作内容描述
     */
    public String workDesc;


    public GeekCompletionInputWorkDescEntity(String workDesc) {
        super(15);
        this.workDesc = workDesc;
    }
}
