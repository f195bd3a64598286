/*
 * Heading entry above the posted jobs; it holds only a view type.
 */
package com.mitera.bradelia.module.group.bean;

/**
 * 名片上职位列表的标题
 */
public class GroupUserCardPostJobTitle extends GroupUserCardBaseBean {
    public GroupUserCardPostJobTitle(int viewType) {
        super(viewType);
    }
}
