/*
 * Holds one answer's detail for the answer screen: text, author, time label, and comment and like
 * counts, which CirclePostHelper.toggleLike updates in place.
 */
package com.mitera.bradelia.module.company.circle.bean.circle718;

import java.io.Serializable;

/**
 * 公司圈回答详情
 */
public class CircleAnswerDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String answerId;
    public String content;
    public CircleAnswerDetailUserInfo userInfo;
    public String showTime;
    public int commentNum;
    public int likeStatus;
    public int likeNum;
}
