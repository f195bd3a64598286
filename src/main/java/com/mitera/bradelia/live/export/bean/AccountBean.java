/*
 * Serializable account record for a live-session host or admin, with a checked flag for list
 * selection.
 */
package com.mitera.bradelia.live.export.bean;

import java.io.Serializable;

/**
 * 宣讲会主播/管理员账号，经路由以 Serializable 传递
 */
public class AccountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String name;
    public String tiny;
    public String title;
    public String resumeEmail;
    /**
     * Not transient, so the checked state travels with the serialized object.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
