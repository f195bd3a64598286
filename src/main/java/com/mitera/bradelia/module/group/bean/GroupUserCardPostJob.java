/*
 * One posted job in a member's card list, holding its view type and the
 * ServerGroupMemberPostJobBean it shows.
 */
package com.mitera.bradelia.module.group.bean;

import net.bradelia.api.bean.ServerGroupMemberPostJobBean;

/**
 * 名片上成员发布的一个职位
 */
public class GroupUserCardPostJob extends GroupUserCardBaseBean {
    public final ServerGroupMemberPostJobBean job;

    public GroupUserCardPostJob(int viewType, ServerGroupMemberPostJobBean job) {
        super(viewType);
        this.job = job;
    }
}
