/*
 * An info-tab item of fixed type 20482 carrying the tag list; the list starts empty rather than
 * null, so callers can add to it or iterate it directly.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.bean.BossLableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性标签
 */
public class BossInfoLableItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 1L;

    public List<BossLableBean> bossLableBeans = new ArrayList<>();

    public BossInfoLableItemBean() {
        super(20482);
    }
}
