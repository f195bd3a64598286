/*
 * An info-tab item of fixed type 12294 holding one recommended colleague; the public field is null
 * until a caller sets it.
 */
package com.mitera.bradelia.get.homepage.data.entity;

import net.bradelia.api.bean.ColleagueBean;

/**
 * 推荐的同事（自己看自己、还没有同事时展示）
 */
public class BossInfoRecommendColleagueItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = 1L;

    public ColleagueBean recommendColleague;

    public BossInfoRecommendColleagueItemBean() {
        super(12294);
    }
}
