/*
 * Serializable holder for the advanced search form. It keeps the chosen categories, cities and
 * keyword entries, the current job, the ranges for work years, degree, salary and age, and several
 * filters stored both as a code string and as the chosen FilterBean list. Each reset method
 * returns one filter to its unset value. getSwitchFreq and getGender report an unset value as
 * "-1".
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索条件：职类、城市、关键词
 */
public class AdvancedSearchBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The lists are final, so they are cleared or filled in place and never replaced.
     */
    public final List<LevelBean> positionList = new ArrayList<>();
    public final List<LevelBean> cityList = new ArrayList<>();
    public final List<PQuery> companyNames = new ArrayList<>();

    public long currJobId;
    public String currJobName;
    public String currBrandName;

    public int lowerYear;
    public int higherYear;
    /**
     * Fresh LevelBean objects mean no degree bound is set, and resetDegree restores exactly this
     * state.
     */
    public LevelBean lowDegree = new LevelBean();
    public LevelBean highDegree = new LevelBean();
    public int lowSalary;
    public int highSalary;
    public int lowAge;
    public int highAge;

    public String positionStatus;
    public List<FilterBean> positionStatusEx;
    public String geekJobRequirement;
    public List<FilterBean> geekJobRequirementEx;
    public String switchFreq;
    public List<FilterBean> switchFreqEx;
    public String newGender;
    public List<FilterBean> newGenderEx;
    public String schoolRequire;
    public List<FilterBean> schoolRequiresEx;
    /** 只看名校 */
    public boolean isSchoolFamous;

    /** 学历回到不限（不发送学历上下限） */
    public void resetDegree() {
        lowDegree = new LevelBean();
        highDegree = new LevelBean();
    }

    /** 工作年限回到不限（-1） */
    public void resetWorkYear() {
        // Work years reset to -1, while salary and age reset to 0.
        lowerYear = -1;
        higherYear = -1;
    }

    public void resetSalary() {
        lowSalary = 0;
        highSalary = 0;
    }

    /** 年龄回到未设置（0，按 16 岁以上发送） */
    public void resetAge() {
        lowAge = 0;
        highAge = 0;
    }

    public void resetStatus() {
        // The code string and the chosen items are cleared together so the two never disagree.
        positionStatus = null;
        positionStatusEx = null;
    }

    public void resetGeekJobRequirement() {
        geekJobRequirement = null;
        geekJobRequirementEx = null;
    }

    public void resetSwitchFreq() {
        switchFreq = null;
        switchFreqEx = null;
    }

    public void resetGender() {
        newGender = null;
        newGenderEx = null;
    }

    /** 所选跳槽频率的 code，逗号分隔；没选时为不限（-1） */
    public String getSwitchFreq() {
        // Null and empty both count as unset. null and "" give "-1", while "1,3" is returned
        // unchanged.
        return switchFreq == null || switchFreq.isEmpty() ? "-1" : switchFreq;
    }

    /** 所选性别的 code，逗号分隔；没选时为不限（-1） */
    public String getGender() {
        return newGender == null || newGender.isEmpty() ? "-1" : newGender;
    }

    /**
     * 关键词及其类型前缀
     */
    public static class PQuery implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both fields are final, so an entry is replaced rather than edited.
         */
        public final String prefix;
        public final String query;

        public PQuery(String prefix, String query) {
            this.prefix = prefix;
            this.query = query;
        }
    }
}
