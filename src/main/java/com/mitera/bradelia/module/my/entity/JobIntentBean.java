/*
 * Holds one job expectation the user edits: position class, full- or part-time type, city and
 * district, salary range, industries, work directions and home address. parseFromServer fills only
 * part of these from a server expectation, and any field it does not set keeps its earlier value.
 * locationIndex starts at -1 rather than 0 until a city is set.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

import net.bradelia.api.bean.geek.ServerExpectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职期望
 */
public class JobIntentBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** 期望 id */
    public long jobIntentId;
    /** 职类 */
    public int positionClassIndex;
    public String positionClassName;
    /** 多选职类的 code，逗号分隔 */
    public String positionClassIndexString;
    /** 一级职类 code */
    public long positionLv1;
    /** 0 全职 1 兼职 */
    public int positionType;
    /** 城市 */
    public int locationIndex = -1;
    public String locationName;
    /** 区县 */
    public int locationIndexLv3;
    /** 薪资，单位 K */
    public int lowSalary;
    public int highSalary;
    public String salaryDesc;
    /** 行业 */
    public List<LevelBean> industryList = new ArrayList<>();
    /** 蓝领推荐职类 */
    public List<net.bradelia.api.bean.ServerPositionItemBean> blueCollarRecommendList = new ArrayList<>();
    public String industryCodes;
    /** 工作方向：方向页返回的名称，或 LevelBean */
    @SuppressWarnings("rawtypes")
    public ArrayList directionList;
    public String directionParams;
    public String nlpSuggestPosition;
    public boolean blueCollarPosition;
    /** 住址 */
    public String poiTitle;
    public net.bradelia.api.bean.geek.GeekAddressBean geekHomeAddress;

    /**
     * Copies id, position, city, salary range, blue-collar flag and industries from the server
     * bean. positionType, district, multi-select codes, directions and address are left as they
     * were.
     */
    public void parseFromServer(ServerExpectBean bean) {
        // A null bean changes nothing, so locationIndex stays at its -1 default on a fresh object.
        if (bean == null) {
            return;
        }
        jobIntentId = bean.expectId;
        positionClassIndex = bean.position;
        positionClassName = bean.positionName;
        locationIndex = bean.location;
        locationName = bean.locationName;
        lowSalary = bean.lowSalary;
        highSalary = bean.highSalary;
        salaryDesc = bean.salaryDesc;
        blueCollarPosition = bean.blueCollarExpect;
        // A null server list is replaced by a new empty list, so industryList is never null after
        // a parse.
        industryList = bean.industryList != null ? bean.industryList : new ArrayList<LevelBean>();
        industryCodes = bean.getIndustryCodes();
    }
}
