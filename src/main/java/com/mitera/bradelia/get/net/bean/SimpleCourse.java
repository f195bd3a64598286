/*
 * Serializable course summary with public fields and no logic; it shares course, price and count
 * fields with RecommendCourse but has no user or group data.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 课程卡片里的一门课
 */
public class SimpleCourse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String courseId;
    public String name;
    public String description;
    public String recommendDesc;
    public String coverUrl;
    public int courseType; // 0、1、2 对应不同的封面角标
    public int chargeType;
    public int price;
    public int newFlag; // 1 新课
    public int totalResourceCount;
    public int resourceCount;
    public int isSubscribe; // 购买/订阅状态
}
