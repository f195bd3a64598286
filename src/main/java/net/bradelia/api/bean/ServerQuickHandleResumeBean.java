/*
 * Carries the data for one quick-handle card: the job, geek and expect ids, the geek's name,
 * avatar, gender, work years and degree, the expected place, position and salary, work and edu
 * entries, highlighted texts, and status and source lines.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerQuickHandleResumeBean extends BaseServerBean {
    public long jobId;

    public long geekId;
    public String geekAvatar;
    public String geekName;
    public String geekWorkYear;
    public String geekDegree;
    public long expectId;
    public String expectLocationName;
    public String expectPositionName;
    public String salary;
    public List<ServerGeekCardWorkBean> works;
    public int friendSource;
    public String sourceTitle;
    public int geekGender;
    public ServerHighlightDescBean geekDesc;
    public ServerGeekCardEduBean edu;
    public String workEduDesc;
    public List<ServerHighlightDescBean> markWords;
    public String applyStatusDesc;
    public String securityId;
    public String activeTimeDesc;

}
