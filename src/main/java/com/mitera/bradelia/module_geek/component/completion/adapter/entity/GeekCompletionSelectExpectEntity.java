/*
 * Row data for the expected-job row: fixed title and selection text plus a Runnable that
 * performAction runs; it passes 60 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：选择/展示期望数据
 */
public class GeekCompletionSelectExpectEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 1640175904919389942L;

    /**
     * 标题名称
     */
    public final String title;

    /**
     * 选择项描述
     */
    public final String selection;

    // 选择期望回调
    private final Runnable pickExpectAction;


    public GeekCompletionSelectExpectEntity(String title, String selection, Runnable pickExpectAction) {
        super(60);
        this.title = title;
        this.selection = selection;
        this.pickExpectAction = pickExpectAction;
    }

    // 执行选择期望回调
    public void performAction() {
        // Runs the stored action directly; a null action throws NullPointerException here.
        pickExpectAction.run();
    }
}
