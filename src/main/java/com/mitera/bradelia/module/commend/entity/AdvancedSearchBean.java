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

    public final List<LevelBean> positionList = new ArrayList<>();
    public final List<LevelBean> cityList = new ArrayList<>();
    public final List<PQuery> companyNames = new ArrayList<>();

    public long currJobId;
    public String currJobName;
    public String currBrandName;

    public int lowerYear;
    public int higherYear;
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

    /**
     * 关键词及其类型前缀
     */
    public static class PQuery implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String prefix;
        public final String query;

        public PQuery(String prefix, String query) {
            this.prefix = prefix;
            this.query = query;
        }
    }
}
