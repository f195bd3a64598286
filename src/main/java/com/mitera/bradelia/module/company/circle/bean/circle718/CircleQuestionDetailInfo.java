/*
 * Models either the question itself or one of its answers in a multi-type list, chosen by
 * itemType. Like fields are changed in place by CirclePostHelper.toggleLike.
 */
package com.mitera.bradelia.module.company.circle.bean.circle718;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 圈子问题详情 / 问题下的一条回答（itemType 1 为回答）
 */
public class CircleQuestionDetailInfo implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public String questionId;
    public String answerId;
    public int itemType;
    public CircleAnswerDetailUserInfo userInfo;
    public String content;
    public int answerNum;
    public int attentionNum;
    public int userAttentionStatus;
    public int commentNum;
    public int likeNum;
    public int likeStatus;
    public int checkStatus;
    public long addTime;
    /**
     * Has a getter but no setter, so code outside this class can only read it.
     */
    private int selfData;
    // 客户端用：定位到的回答高亮
    private transient boolean highLight;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSelfData() {
        return selfData;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }
}
