/*
 * Serializable recommendation item that stands for one course through its own fields, or for a
 * named group through groupName and a courseList of SimpleCourse.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程页推荐的一项：单门课，或带组名的一组课（courseList）
 */
public class RecommendCourse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String lid;
    public String courseId;
    public String name;
    public String recommendDesc;
    public String coverUrl;
    public int courseType; // 0 音频，1 视频，2 训练营
    public int chargeType; // 0 免费，1 付费，2 限时免费
    public int price;
    public int newFlag; // 1 新课
    public int isSubscribe;
    /**
     * learningCount, resourceCount and totalResourceCount are independent ints; nothing here keeps
     * them consistent.
     */
    public int learningCount;
    public int resourceCount;
    public int totalResourceCount;
    public PostUserInfoBean postUserInfo;
    public String groupName;
    public int isShowedCourseDesc;
    public List<SimpleCourse> courseList;
}
