/*
 * Holds a chosen position as a fluent builder. obj() returns a new empty instance, and each setter
 * stores one value and returns the same instance so calls can be chained. Only some of the fields
 * have getters.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 完善信息选中的职位：三级职类、被上报的职位 id、NLP 推荐名称
 */
public class PositionWrapper {

    private LevelBean firstItem;
    private LevelBean secondItem;
    private LevelBean thirdItem;
    /**
     * This stays 0 unless reportedPositionId is called, and nlpReportName stays null unless it is
     * set.
     */
    private long reportedPositionId;
    private boolean nlpRecommend;
    private String nlpReportName;

    public static PositionWrapper obj() {
        return new PositionWrapper();
    }

    public PositionWrapper firstItem(LevelBean item) {
        this.firstItem = item;
        return this;
    }

    public PositionWrapper secondItem(LevelBean item) {
        this.secondItem = item;
        return this;
    }

    public PositionWrapper thirdItem(LevelBean item) {
        this.thirdItem = item;
        return this;
    }

    public PositionWrapper reportedPositionId(long id) {
        this.reportedPositionId = id;
        return this;
    }

    /**
     * This shares its name with the getter below. Java tells the two apart by the boolean
     * parameter.
     */
    public PositionWrapper isNLPRecommend(boolean nlpRecommend) {
        this.nlpRecommend = nlpRecommend;
        return this;
    }

    public PositionWrapper nlpReportName(String name) {
        this.nlpReportName = name;
        return this;
    }

    public LevelBean getSecondItem() {
        return secondItem;
    }

    public LevelBean getThirdItem() {
        return thirdItem;
    }

    public long getReportedPositionId() {
        return reportedPositionId;
    }

    public boolean isNLPRecommend() {
        return nlpRecommend;
    }

    public String getNlpReportName() {
        return nlpReportName;
    }
}
