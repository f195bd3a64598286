package com.mitera.bradelia.module.group.bean;

/**
 * 群成员名片上的一张卡片; viewType: 0 资料, 1 简介, 2 职位标题, 3 职位, 99 加载中, 100 占位
 */
public class GroupUserCardBaseBean {
    public final int viewType;

    public GroupUserCardBaseBean(int viewType) {
        this.viewType = viewType;
    }
}
