/*
 * Holds one circle post as serializable public fields: ids, author, text, theme, images, linked
 * job, counts, review status and times. Two helpers read identity.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子里的一条动态（identity：0 牛人发布，1 boss 发布）
 */
public class CircleFeed implements Serializable {
    private static final long serialVersionUID = 1L;

    public String topicId;
    public String questionId;
    public int type;
    public long userId;
    public String encryptUserId;
    public int identity;
    public UserInfoBean userInfo;
    public String content;
    public String questionContent;
    public String themeTag;
    public long themeId;
    // 逗号分隔的图片地址
    public String media;
    /**
     * CirclePostHelper.sendPost sends the uploaded picture list as media and the main picture as
     * tinyMedia.
     */
    public String tinyMedia;
    public List<CircleImage> tinyMediaList;
    public int mediaType;
    public String jobId;
    public JobInfo jobInfo;
    public int answerNum;
    public int commentNum;
    public int likeNum;
    public int likeStatus;
    public int checkStatus;
    public long addTime;
    public String showTime;

    /**
     * identity 1 is a boss post and 0 a geek post; any other value makes both helpers return
     * false.
     */
    public boolean isBossFeed() {
        return identity == 1;
    }

    public boolean isGeekFeed() {
        return identity == 0;
    }
}
