/*
 * Base bean for boss homepage list rows. It carries the int itemType that getItemType reports
 * through MultiItemEntity, which a multi-item adapter uses to pick each row's layout. The
 * no-argument constructor leaves itemType at 0.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.get.homepage.data.codes.TrendTypes;

import net.bradelia.api.bean.BaseServerBean;

/**
 * BOSS首页item基类
 */
public class BossHomePageItemBean extends BaseServerBean implements MultiItemEntity, TrendTypes {
    private static final long serialVersionUID = -7055299113566307849L;
    public int itemType;

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public BossHomePageItemBean(int itemType) {
        this.itemType = itemType;
    }

    public BossHomePageItemBean() {
    }
}
