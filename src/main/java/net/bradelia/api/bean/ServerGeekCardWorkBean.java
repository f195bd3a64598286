/*
 * One work experience entry on a candidate card: company, title and position fields, dates in
 * several text forms, responsibility text and emphasis list, and highlight versions of the
 * position and company names. stillWork and current are separate booleans, and certStatus holds
 * the certification code.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * 工作经历
 */
public class ServerGeekCardWorkBean extends BaseServerBean {
    private static final long serialVersionUID = 5380286125877597066L;
    public String company;
    public String title;
    public int customPositionId;
    public int isPublic;
    public String positionCategory;
    public int position;
    public boolean stillWork;
    public String positionName;
    public int positionLv2;
    public String endDate;
    public String workTime;
    public String startDate;
    public boolean current;
    public String startYearMonStr;
    public int officeYears;
    public String responsibility;
    public int id;
    public int industryCode;
    public List<String> workEmphasisList;
    public String endYearMonStr;
    public ServerHighlightDescBean positionNameHighlight; //职位名高光信息
    public ServerHighlightDescBean companyHighlight;    //公司名高光信息
    public int geekId;
    public int certStatus;//职位认证 	1：认证， 2：不认证，默认不认证 	1
    public int customIndustryId;//职业id
}
