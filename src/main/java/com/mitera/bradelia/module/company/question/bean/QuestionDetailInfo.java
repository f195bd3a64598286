/*
 * Serializable data holder for one question on a topic page, with its counts, like state and
 * images; isBossFeed is its only logic.
 */
package com.mitera.bradelia.module.company.question.bean;

import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题聚合页里的一个问题（identity：0 牛人，1 boss）
 */
public class QuestionDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long topicId;
    public long questionId;
    public int type;
    public int identity;
    public UserInfoBean userInfo;
    public String content;
    public String questionContent;
    public String themeTag;
    // 逗号分隔的图片地址
    public String media;
    public String tinyMedia;
    public List<CircleImage> tinyMediaList;
    public int answerNum;
    public int commentNum;
    public int likeNum;
    public int likeStatus;

    /**
     * Only identity 1 counts as boss; 0 and any other value return false.
     */
    public boolean isBossFeed() {
        return identity == 1;
    }
}
