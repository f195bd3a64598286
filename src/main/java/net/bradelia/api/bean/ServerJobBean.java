/*
 * Holds one job posting as the server sends it: category, experience and degree codes, brand and
 * company ids, salary, address and coordinates, part-time schedule fields, audit and edit state,
 * display and ranking flags, and view and contact counters. It has no logic; fields are read and
 * written directly. Most numeric codes pair with a Name or Desc string that carries the display
 * text, and nested beans hold the brand, proxy company and phone switch card.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;

public class ServerJobBean extends BaseServerBean {
    private static final long serialVersionUID = 73085918810719037L;

    public long jobId;
    public int position;
    public int positionLv2;
    public String positionName;
    public String positionCatgroy;
    /**
     * experience and degree are numeric codes; experienceName and degreeName hold the text to show
     * for them.
     */
    public int experience;
    public String experienceName;
    public int degree;
    public String degreeName;
    public long brandId;
    public String brandName;
    public long comId;
    public String postDescription;//职位描述
    public int salaryType;
    public int salaryMonth;
    public String salaryDesc;
    public String address;
    public String recruitEndTime;
    public String recruitEndTimeDesc;//附加信息
    public String area;
    public int location;
    public String department;
    public String skillRequire;

    public String province;
    public String city;
    /**
     * Coordinates are doubles that stay 0 when the server leaves them out, so 0,0 should not be
     * read as a real location.
     */
    public double longitude;
    public double latitude;
    public String poiTitle;
    public int jobAreaCode;
    public String jobAreaCodeName;
    public String jobLocationInfo;
    public String jobRoomInfo;

    public String locationName;
    public String deadlineDesc;
    public String securityId;

    public boolean blueCollar;//是什么类型的 true-代表蓝领岗位

    public long customPositionId; //蓝领岗位自定义岗位id
    public String trainingPlan;//培养计划
    public String workday;//上班日,比如"周一"
    public String workdayDesc;//附加信息,"周一"
    /**
     * Each numeric schedule field here has a matching Desc string for display, for example
     * daysPerWeek with daysPerWeekDesc.
     */
    public int daysPerWeek;
    public String daysPerWeekDesc;
    public int leastMonth;
    public String leastMonthDesc;

    public String period;//周期（天）
    public String periodDesc;
    public int periodType;
    public String salaryTypeDesc;

    // ----------- B端专用部分
    public boolean canAudit;//通知新MIS是否走审核流程
    public int jobAuditStatus;//审核状态,0:不展示调用文案,1:审核中,2:通过,3:不通过
    public String deadline;//实际是"职位有效期"
    public String expireDesc;

    public int overdue;
    public int deleted;//类似于红包角标 1:删除职位 0:无

    public int showType; //0默认为展示，用于人群定投
    public String showTypeIcon;
    public int jobGrade;//0为普通，361为天降写回复
    public String jobGradeDesc;//职位等级，0为空
    public String jobShareText; //分享话术，端逻辑优先使用权重高获取配置分享话术。

    public String jobTypeIcon;//职位icon详情页用
    public long userId;
    public int proxyJob;
    public boolean hot;
    public int rank;//搜索热门位置，0为普通，1-20为火热招聘， <0为放大镜
    public boolean hidePositionWhenEdit;//编辑岗位是否隐藏多职位
    public String cannotEditReason;//不可编辑原因
    public int cannotEdit;//1为不可编辑
    public int editWarn;//编辑滞后提醒
    public int graduateYear;//毕业年份
    public int sort;//排序
    public int score;
    public String performance;

    public String anonymousIcon;
    public String anonymousTip;
    /**
     * Starts at -1 rather than Java's default 0, so a missing value can be told apart from a 0 the
     * server sent.
     */
    public int anonymous = -1;//Boss游标
    public String graduateYearDesc;

    public String requireIndustries;//要求的行业
    public String requireIndustriesDesc;
    public boolean newUnpass;//是否有新的快筛不通过人

    public int jobType;//0-普通蓝领，1-返费蓝领，2-固定工资蓝领。返费蓝领-为了看不同岗位类型之间能否合并，固定工资蓝领新增

    public AgentCompanyBean brand;

    public boolean freeExperience; //是否免培训经历

    /**
     * lowSalary and highSalary hold the salary range as two ints, while salaryDesc holds its
     * display text.
     */
    public int lowSalary;
    public int highSalary;
    public String acTypeDesc;
    public long lureId;
    public int guidePartTime;
    public int favourCount;
    public int viewCount;
    public int contactCount;
    public String reportObject;// 异常情况提示文案

    public boolean isTopFuture; //是否获取前两页
    public String postDescriptionDisplay;
    public long refreshTimeLong;
    public int jobStatus;
    public int remainDays;
    public int browseCount;
    public int browseTimes;//实际返回0-99大文钱浏览量
    public int acType;
    /**
     * lowRecruitNum and highRecruitNum give the lower and upper ends of one range.
     */
    public int lowRecruitNum;
    public int highRecruitNum;

    //兼职蓝领归一，新增字段
    public boolean needSupplyQuest;//是否需要填写补充问题
    public ProxyCompanyBean proxyCompany;//代发企业信息
    public boolean hasDiscount;// 是否有优惠

    public JobPhoneSwitchCardBean jobPhoneSwitchCard;
    public boolean canOpenPhoneExchange;
    public int isRare; //SCE特推
    public String areaDistrict;
    public String businessDistrict;
}
