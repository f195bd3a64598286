/*
 * Row data for the page header: a title, a description and the page source, passing 100 to the
 * base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：头部数据
 */
public class GeekCompletionHeaderEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -2143068615420237634L;

    /**
     * 头部标题
     */
    public String headerTitle;

    /**
     * 头部描述
     */
    public String headerDesc;

    /**
     * 页面来源
     */
    public int from;


    public GeekCompletionHeaderEntity(int from) {
        // Title and description start as empty strings rather than null.
        this("", "", from);
    }

    public GeekCompletionHeaderEntity(String headerTitle, String headerDesc, int from) {
        super(100);
        this.headerTitle = headerTitle;
        this.headerDesc = headerDesc;
        this.from = from;
    }
}
