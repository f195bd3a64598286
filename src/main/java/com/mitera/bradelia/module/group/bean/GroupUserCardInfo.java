/*
 * Profile card in a member's card list, carrying its view type and the ServerGroupMemberBean to
 * show.
 */
package com.mitera.bradelia.module.group.bean;

import net.bradelia.api.bean.ServerGroupMemberBean;

/**
 * 名片的资料卡
 */
public class GroupUserCardInfo extends GroupUserCardBaseBean {
    public final ServerGroupMemberBean member;

    public GroupUserCardInfo(int viewType, ServerGroupMemberBean member) {
        super(viewType);
        this.member = member;
    }
}
