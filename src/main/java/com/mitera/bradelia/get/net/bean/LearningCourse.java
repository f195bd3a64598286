/*
 * Serializable record of one course in progress, with its sections held as Resource entries rather
 * than ResourceBean.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 正在学习的一门课：showResourceIndex 为当前要学的一节
 */
public class LearningCourse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String courseId;
    public String name;
    public String coverUrl;
    public int chargeType; // 0 免费，1 付费，2 限时免费
    public int bzbStatus; // 1 已购买
    /**
     * Used as an index into resourceList; nothing here checks that it is within the list's bounds.
     */
    public int showResourceIndex;
    public int isShowedQuestion;
    public int isShowedTest;
    public PostUserInfoBean postUserInfo;
    public List<Resource> resourceList;
}
