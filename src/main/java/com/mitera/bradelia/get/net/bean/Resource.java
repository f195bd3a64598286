/*
 * Public section record used by LearningCourse; ResourceBean holds the same kind of fields but
 * also extends GetFeed.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 正在学习的课程里的一节：时长与已学时长（秒），学习状态 0 未开始 1 学习中 2 已学完
 */
public class Resource implements Serializable {
    private static final long serialVersionUID = 1L;

    public String resourceId;
    public String title;
    public String mediaId;
    public String htmlUrl;
    public long duration;
    public long doneDuration;
    public int studyStatus;
    public int isTrying; // 1 可试听
    public int newFlag;
}
