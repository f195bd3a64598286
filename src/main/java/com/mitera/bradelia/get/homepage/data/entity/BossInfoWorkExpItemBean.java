/*
 * An info-tab item of fixed type 4098 holding one server work record, which the caller sets after
 * construction.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.bean.ServerBossWorkBean;

/**
 * 一段工作经历
 */
public class BossInfoWorkExpItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 1L;

    public ServerBossWorkBean bossWorkExp;

    public BossInfoWorkExpItemBean() {
        super(4098);
    }
}
