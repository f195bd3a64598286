/*
 * Serializable record of one enrolled course, all public fields, holding progress counters and its
 * sections as ResourceBean items, each of which is itself a GetFeed.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程里的一门：学习进度、当前一节与各节
 */
public class GetMyCourseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String courseId;
    public String name;
    public String coverUrl;
    public int chargeType;
    public int bzbStatus;
    public int isShowedQuestion;
    public int isShowedTest;
    public int newFlag;
    public int isSubscribe;
    public int subscribeStatus; // 1 已订阅更新通知
    /**
     * resourceCount, totalResourceCount and completePercent are independent ints; nothing here
     * keeps them consistent.
     */
    public int resourceCount;
    public int totalResourceCount;
    public int completePercent;
    public int completeTimes;
    public int studyStatus;
    public int showResourceIndex;
    public PostUserInfoBean postUserInfo;
    public List<ResourceBean> resourceList;
}
