/*
 * Holds the performance-pay description for the ITEM_PAY_FOR_PERFORMANCE completion-list item. The
 * type goes to both the base constructor and getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 绩效说明
 */
public class PayForPerformanceBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String payForPerformance;

    public PayForPerformanceBean(String payForPerformance) {
        super(ITEM_PAY_FOR_PERFORMANCE);
        this.payForPerformance = payForPerformance;
    }

    @Override
    public int getItemType() {
        return ITEM_PAY_FOR_PERFORMANCE;
    }
}
