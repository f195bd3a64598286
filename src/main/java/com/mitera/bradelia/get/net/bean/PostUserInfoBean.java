/*
 * Serializable user record with public fields and one getter for userId, which callers may use
 * instead of reading the field.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 内容发布者（或讲师）的信息
 */
public class PostUserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String securityId;
    public String avatar;
    public String nickname;
    public String title;
    public String subTitle;
    public int identity; // 0 牛人，1 Boss
    public int anonymous; // 1 匿名发布
    /**
     * isCertificated and isLecturer are int flags whose codes are not declared here.
     */
    public int isCertificated;
    public int isLecturer;
    public int canAsk; // 1 可以向 TA 提问
    public MedalInfoBean medalInfo;
    public String courseId; // 讲师的课程

    public long getUserId() {
        return userId;
    }
}
