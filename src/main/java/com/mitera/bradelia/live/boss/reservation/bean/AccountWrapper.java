/*
 * Holds one anchor account and a list of admin accounts and turns them into joined name and id
 * strings. The anchor getters return empty strings when no anchor is set.
 */
package com.mitera.bradelia.live.boss.reservation.bean;

import com.mitera.bradelia.live.export.bean.AccountBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宣讲会的主播与管理员
 */
public class AccountWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private AccountBean anchor;
    /**
     * Owned here: setAdminList copies into it instead of keeping the caller's list, and passing
     * null just empties it.
     */
    private final List<AccountBean> adminList = new ArrayList<>();

    public AccountBean getAnchor() {
        return anchor;
    }

    public void setAnchor(AccountBean anchor) {
        this.anchor = anchor;
    }

    public void setAdminList(List<AccountBean> list) {
        adminList.clear();
        if (list != null) adminList.addAll(list);
    }

    public String getAnchorName() {
        return anchor == null ? "" : anchor.name;
    }

    public String getAnchorUserId() {
        // Returns an empty string only when there is no anchor; otherwise the id goes through
        // String.valueOf.
        return anchor == null ? "" : String.valueOf(anchor.userId);
    }

    /**
     * Joins names with 、 and puts no separator before the first, for example A、B; an empty list
     * gives an empty string.
     */
    public String getAdminListName() {
        StringBuilder sb = new StringBuilder();
        for (AccountBean bean : adminList) {
            if (sb.length() > 0) sb.append("、");
            sb.append(bean.name);
        }
        return sb.toString();
    }

    /**
     * Joins ids with commas and no spaces, for example 12 and 34 give "12,34"; an empty list gives
     * an empty string.
     */
    public String getAdminUserIds() {
        StringBuilder sb = new StringBuilder();
        for (AccountBean bean : adminList) {
            if (sb.length() > 0) sb.append(",");
            sb.append(bean.userId);
        }
        return sb.toString();
    }
}
