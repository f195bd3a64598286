/*
 * Serves as a row of the circle message list. getItemType returns the itemType field, so a
 * multi-type adapter can choose the layout for a message, a "more" row or a new-count row.
 */
package com.mitera.bradelia.module.company.circle.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 圈子消息列表的一项（itemType：0 一条问答消息，1 查看更多，2 新消息条数）
 */
public class MessageNotifyBean implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public String topicId;
    public UserInfoBean userInfo;
    public String content;
    public String themeTag;
    public int likeStatus;
    public int likeNum;
    public int answerNum;
    public int totalNum;

    @Override
    public int getItemType() {
        return itemType;
    }
}
