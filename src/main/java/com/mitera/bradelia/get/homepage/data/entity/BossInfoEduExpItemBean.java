/*
 * Holds one server education record, and its constructor fixes itemType to 8194; the record field
 * is null until a caller sets it.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.bean.ServerBossEduBean;

/**
 * 一段教育经历
 */
public class BossInfoEduExpItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 1L;

    public ServerBossEduBean bossduExp;

    public BossInfoEduExpItemBean() {
        super(8194);
    }
}
