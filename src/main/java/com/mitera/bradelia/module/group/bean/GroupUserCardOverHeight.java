/*
 * Trailing filler entry in a card list; it holds only a view type.
 */
package com.mitera.bradelia.module.group.bean;

/**
 * 名片列表末尾的占位
 */
public class GroupUserCardOverHeight extends GroupUserCardBaseBean {
    public GroupUserCardOverHeight(int viewType) {
        super(viewType);
    }
}
