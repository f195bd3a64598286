/*
 * Holds one job posting's core details: title, description with highlights, salary range and
 * months, location with coordinates, experience and degree requirements, skills and name icons.
 * Its only logic reads jobValidStatus, which the setter can change after the object is filled.
 * afterNameIconBitmaps is a list of Android Bitmap objects that starts empty rather than null,
 * kept next to the afterNameIcons data on the same object.
 */
package net.bradelia.api.bean.job;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerAfterNameIconBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class ServerJobBaseInfoBean extends BaseServerBean {
    private static final long serialVersionUID = 4769523587027772583L;
    public String positionName;// "后端开发工程师（Java..."
    public long jobId;// 12470873
    public int anonymous;//是否匿名 隐身部分薪资字段不返回.
    public long brandId;
    public int jobType;// 18,
    public String jobDesc;// "<p>1、熟悉Java编程语言，具备良好的编程习惯
    public List<ServerHighlightListBean> jobDescHighlights;
    public String salaryDesc;// "6-10K",
    public int lowSalary;// 6,
    public int highSalary;// 10,
    public int salaryMonth;// 12,
    public String reportObject;// "admin",
    public String performance;

    public String positionCategory;// "100101",
    public int position;// 1
    public String periodDesc;// "1-3天"// 周期长度
    public String workdayDesc;// "1天"// 每周频率
    public String locationDesc;// "全北京"// 工作地点描述，有区域时显示：北京 全国 北京·昌平
    public int location;// 10
    public String businessDistrict; // "天安门"// 商圈
    public String areaDistrict; // "昌平
    /**
     * Both coordinates default to 0.0 when unset, which is itself a valid point, so these fields
     * alone cannot tell a missing position from a zero one.
     */
    public double longitude;
    public double latitude;
    public String settlementDesc;// "日结"// 结算形式

    public String experienceName;// "不限"
    public int experience;// 10
    public String degreeName;// "初中及以下"
    public int degree;

    public String address;
    public String department;    //部门
    public String distanceDesc;    //距离
    public String graduationTime;    //毕业时间

    /**
     * True only when jobValidStatus is 1; the default 0 reads as not valid, so an object whose
     * status was never filled counts as not valid.
     */
    public boolean isJobValid() {
        return jobValidStatus == 1;
    }

    /**
     * Lets callers change the status after loading, which changes what isJobValid returns on the
     * next call.
     */
    public void setJobValidStatus(int jobValidStatus) {
        this.jobValidStatus = jobValidStatus;
    }

    public boolean isShowDistance;//是否显示距离
    public int jobValidStatus;// 职位状态 0：下线 1：在线

    public List<ServerWordHighlightBean> requiredSkillsHighlights;

    public List<String> requiredSkills;

    public boolean blueCollarPosition;    //是否是蓝领职位
    public String kindlyReminder;    //温馨提示，也叫防骗提示
    public String deadLine;    //结束时间
    public String staticMapUrl;
    public String afterNameIcon;
    public List<ServerAfterNameIconBean> afterNameIcons;
    public String locationName;    //地址
    public String proxyBrandStage;
    public String proxyBrandName;

    /**
     * Starts as an empty ArrayList, so callers can add to it without a null check; every other
     * list here stays null until assigned.
     */
    public List<Bitmap> afterNameIconBitmaps = new ArrayList<>();
    public int proxyJob;//0：非中介职位 1：中介职位
    public int proxyType;

}
