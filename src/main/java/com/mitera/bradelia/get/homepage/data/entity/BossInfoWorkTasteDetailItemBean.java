/*
 * An info-tab item of fixed type 4100 that pairs a work record with its brand work-taste data.
 * Unlike the sibling items, both values come in through the constructor. Either value may be null,
 * since nothing checks them.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ServerBossWorkBean;

/**
 * 当前工作经历下方的工作品味卡片
 */
public class BossInfoWorkTasteDetailItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 1L;

    public ServerBossWorkBean bossWorkExp;
    public GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste;

    public BossInfoWorkTasteDetailItemBean(ServerBossWorkBean bossWorkExp, GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste) {
        super(4100);
        this.bossWorkExp = bossWorkExp;
        this.brandWorkTaste = brandWorkTaste;
    }
}
