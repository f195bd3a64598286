/*
 * Carries an intern job's minimum months and days per week, stored as passed, as a completion-list
 * item of type ITEM_INTERN_REQUIRE.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 实习工作要求
 */
public class InternRequireBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public int leastMonth;
    public int daysPerWeek;

    public InternRequireBean(int leastMonth, int daysPerWeek) {
        super(ITEM_INTERN_REQUIRE);
        this.leastMonth = leastMonth;
        this.daysPerWeek = daysPerWeek;
    }

    @Override
    public int getItemType() {
        return ITEM_INTERN_REQUIRE;
    }
}
