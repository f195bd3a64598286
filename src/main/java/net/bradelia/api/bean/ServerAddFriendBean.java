/*
 * Holds one chat contact as sent by the server. It covers identity and security id, job and
 * expected position, company, interview status and links, and contact details. It also holds flags
 * for pinning, starring, blocking, filtering, freezing and special card kinds. Most fields are
 * private and exposed through getters. Only the star, filtered, filter-reason and black-text
 * values have setters, so the other private fields cannot be changed through this class.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerAddFriendBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    private String title;

    private long friendId;
    private String securityId;
    private String name;
    private int headImg;

    private int certification;
    private long jobId;
    private String jobName;
    private long expectId;
    private String expectPositionName;
    private String company;
    private int interviewStatus;
    private String tinyUrl;

    private String interviewStatusDesc;
    private String interviewUrl;
    private String resumeUrl;
    private String chatMsgBlockHeadBar;
    private String wxNumber;

    /**
     * isTop, isBlack and isRejectUser each have two getters, an isX form and a getIsX form, that
     * return the same field.
     */
    private boolean isTop;
    private boolean isBlack;//是否可聊
    private boolean isStar;
    private String sourceTitle;
    /**
     * Public, and also returned by isWxRemind(), so it can be changed without a setter.
     */
    public boolean isWxRemind;
    private boolean isRejectUser;// 当前被列入黑名单，是否显示被拉黑弹窗
    private String rejectDesc;// 当前被列入黑名单，展示被拉黑弹窗文案

    private boolean isFiltered;
    private List<String> filterReasonList;
    private String blackDesc;

    private boolean isFreeze;  // 用户主动或被动冻结了其主动沟通的权限

    // 记录 wxnumber 是否存在
    private int weiXinAuthStatus=0;
    // 记录 phonenumber 是否存在
    private int contactAuthStatus=0;
    // 记录 BWXNumber 是否存在
    private int bWeiXinAuthStatus =0;
    // 记录 BPhoneNumber 是否存在
    private int bContactAuthStatus =0;

    private boolean isTechGeekBlock;//表示 isTechGeek 用户卡片信息智能回复先屏蔽掉
    private String phoneNumber;
    public String videoResumeUrl;
    private long datetime;
    private boolean isHeadhunter;//猎头卡片

    /**
     * Public like workplace, positionName and salaryDesc, so the matching getters below return
     * whatever a caller last wrote directly.
     */
    public int  resumeAuthStatus;// 0 代表默认状态 也就是选择公开态，1代表部分可见
    public String workplace;
    private boolean highGeek;
    public String positionName; //通过岗位名称
    public String salaryDesc;
    private boolean isAgentRecruit;

    /**
     * Returns the stored int as is; the four auth status fields start at 0 and nothing in this
     * class assigns them afterwards.
     */
    public int getWeiXinAuthStatus() {
        return weiXinAuthStatus;
    }

    /**
     * The getter name keeps the lowercase b prefix of the field, so it reads getbContactAuthStatus
     * rather than getBContactAuthStatus.
     */
    public int getbContactAuthStatus() {
        return bContactAuthStatus;
    }

    public int getbWeiXinAuthStatus() {
        return bWeiXinAuthStatus;
    }

    public int getContactAuthStatus() {
        return contactAuthStatus;
    }

    public int getResumeAuthStatus() {
        return resumeAuthStatus;
    }

    public boolean isHighGeek() {
        return highGeek;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public String getWorkplace() {
        return workplace;
    }

    public String getBlackDesc() {
        return blackDesc;
    }

    public void setBlackDesc(String blackDesc) {
        this.blackDesc = blackDesc;
    }

    public boolean isFiltered() {
        return isFiltered;
    }

    /**
     * The parameter drops the is prefix but writes the isFiltered field; isFiltered() reads the
     * same value back.
     */
    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    public List<String> getFilterReasonList() {
        return filterReasonList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getFilterReasonList.
     */
    public void setFilterReasonList(List<String> filterReasonList) {
        this.filterReasonList = filterReasonList;
    }

    public boolean isWxRemind() {
        return isWxRemind;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    /**
     * Reads friendSource, which is declared further down; methods may use fields declared after
     * them.
     */
    public int getFriendSource() {
        return friendSource;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isRejectUser() {
        return isRejectUser;
    }

    public boolean isBlack() {
        return isBlack;
    }

    /**
     * No initializer and no setter, so it stays 0 unless filled from outside this class's methods.
     */
    private int friendSource;

    /**
     * headImg is an int here, not a URL string.
     */
    public int getHeadImg() {
        return headImg;
    }

    public long getFriendId() {
        return friendId;
    }


    public String getSecurityId() {
        return securityId;
    }

    public String getName() {
        return name;
    }

    public long getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public long getExpectId() {
        return expectId;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    public String getInterviewStatusDesc() {
        return interviewStatusDesc;
    }


    public String getInterviewUrl() {
        return interviewUrl;
    }

    public String getResumeUrl() {
        return resumeUrl;
    }

    public String getChatMsgBlockHeadBar() {
        return chatMsgBlockHeadBar;
    }

    public String getTinyUrl() {
        return tinyUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getCertification() {
        return certification;
    }

    public String getCompany(){
        return company;
    }

    public String getExpectPositionName(){
        return expectPositionName;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    /**
     * Same value as isTop(); both accessors exist side by side for the same field.
     */
    public boolean getIsTop() {
        return isTop;
    }

    /**
     * Same value as isRejectUser().
     */
    public boolean getIsRejectUser() {
        return isRejectUser;
    }

    public String getRejectDesc() {
        return rejectDesc;
    }

    public String getVideoResumeUrl() {
        return videoResumeUrl;
    }

    public long getDatetime() {
        return datetime;
    }

    public boolean isHeadhunter() {
        return isHeadhunter;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    /**
     * Same value as isBlack().
     */
    public boolean getIsBlack() {
        return isBlack;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public boolean isTechGeekBlock() {
        return isTechGeekBlock;
    }

    public boolean isAgentRecruit() {
        return isAgentRecruit;
    }
}
