/*
 * The current user's own group card; it is not a database table, and GroupDataManager keeps it as
 * JSON in user-scoped preferences after filling it from the server member bean.
 */
package com.mitera.bradelia.data.db.entry;

import net.bradelia.api.bean.ServerGroupMemberBean;

import java.io.Serializable;

/**
 * 我的群名片
 */
public class GroupUserCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String name;
    public String avatarUrl;
    public String position;
    public String signature;
    public int certification;
    public int initFlag;

    public boolean isCertificate() {
        return certification == 1;
    }

    /**
     * A null bean leaves every field as it was; loadUserCard later replaces initFlag with the
     * response's top-level value.
     */
    public void parseFromServer(ServerGroupMemberBean bean) {
        if (bean == null) {
            return;
        }
        userId = bean.userId;
        name = bean.name;
        avatarUrl = bean.avatarUrl;
        position = bean.position;
        signature = bean.signature;
        certification = bean.certification;
        initFlag = bean.initFlag;
    }
}
