/*
 * Holds one work-experience entry as plain public fields, with dates kept as strings in two forms
 * and separate highlight lists for the company, position name, responsibility, performance and
 * emphasis text. It has no behaviour; callers read and write the fields directly.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class ServerWorkBean extends BaseServerBean {
    private static final long serialVersionUID = 4563993485127567188L;
    public long workId;
    public int positon;
    public String company;
    public String formattedCompany;
    public int workType;
    public String startDate;
    public String endDate;
    public String department;
    public String positionName;
    public String workPerformance;
    public String responsibility;
    public String practiceTag;
    public String startDateMonth;
    public String endDateMonth;
    public String industryCode;
    public String positionCatgroy;
    public String industryCatgroy;
    public int isPublic;
    public int tagType;
    public int positionLv2;
    public String workEmphasis;
    public int certStatus;
    /**
     * Unlike the other highlight lists this one holds ServerHlShotDescBean items, so code that
     * handles the ServerHighlightListBean lists cannot treat it the same way.
     */
    public List<ServerHlShotDescBean> workEmphasisHighlightList;
    public String fastChatDialog;
    public List<ServerHighlightListBean> respHighlightList;
    public List<ServerHighlightListBean> workPerfHighlightList;
    public List<ServerHighlightListBean> positionNameHighlightList;
    public List<ServerHighlightListBean> companyHighlightList;
}
