/*
 * Loading entry in a member's card list; it holds only a view type.
 */
package com.mitera.bradelia.module.group.bean;

/**
 * 名片加载中
 */
public class GroupUserCardLoading extends GroupUserCardBaseBean {
    public GroupUserCardLoading(int viewType) {
        super(viewType);
    }
}
